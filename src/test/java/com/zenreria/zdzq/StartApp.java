/*
 * Optionally seeds storage from a host folder, then builds MainActivity with write permission and
 * polls until the video list has a row or about five seconds pass. It then prints every non-empty
 * text depth-first and renders the decor view into a PNG. Native graphics mode is what lets draw()
 * produce real pixels for the screenshot.
 */
package com.zenreria.zdzq;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreria.zdzq.activty.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Starts the app: copies the media of the folder given as -Dmedia=DIR into the device's storage,
 * runs the launcher, prints its texts and writes target/launcher.png. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String media = System.getProperty("media");
        if (media != null) {
            // Only the folder's direct entries are copied, each under its own name into Movies;
            // Files.copy fails if that name already exists there.
            File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
            movies.mkdirs();
            for (File f : new File(media).listFiles()) {
                Files.copy(f.toPath(), new File(movies, f.getName()).toPath());
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Up to 100 rounds of 50 ms, about five seconds. Unlike waitUntil, it does not fail on
        // timeout, so an empty list still gets printed and captured.
        for (int i = 0; i < 100 && ((ViewGroup) activity.findViewById(R.id.rv_videos)).getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        printTexts(root);
        // The bitmap takes the decor view's size after setup() has laid it out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory, so the target folder must
        // already exist there.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launcher.png");
    }

    /**
     * Walks the tree depth-first and prints each TextView's text on its own line, skipping empty
     * texts.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
