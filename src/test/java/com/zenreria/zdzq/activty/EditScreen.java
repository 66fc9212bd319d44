package com.zenreria.zdzq.activty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import com.zenreria.zdzq.R;
import com.zenreria.zdzq.TestMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** Starts an editing screen on a video, plays its player's prepare and presses 保存. */
final class EditScreen {

    static <T extends Activity> T start(Class<T> screen, File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("videoPath", video.getPath());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Fires the VideoView's prepared listener with a player of that duration and picture size. */
    static void prepared(Activity activity, int ms, int width, int height) {
        MediaPlayer player = new MediaPlayer() {
            @Override public int getDuration() { return ms; }
            @Override public int getVideoWidth() { return width; }
            @Override public int getVideoHeight() { return height; }
        };
        shadowOf((VideoView) activity.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses 保存, waits for the next toast and returns it. */
    static String press(Activity activity) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.topbar_right_btn).performClick();
        TestMedia.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses 保存 and returns the file the success toast names. */
    static File save(Activity activity) throws InterruptedException {
        String toast = press(activity);
        assertTrue(toast, toast.startsWith("已保存至："));
        return new File(toast.substring("已保存至：".length()));
    }

    static void assertColor(int[] rgb, int[] pixel) {
        for (int i = 0; i < 3; i++) {
            assertTrue(Arrays.toString(pixel), Math.abs(rgb[i] - pixel[i]) < 40);
        }
    }
}
