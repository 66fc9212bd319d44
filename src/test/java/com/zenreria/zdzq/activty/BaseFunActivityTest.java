/*
 * Covers the failure paths of the editing screens. With no videoPath extra, each of the four
 * screens must show the unreadable-video toast and finish during setup. When a file of plain text
 * is given as the video, saving on MirrorActivity must toast failure and write nothing to the save
 * folder.
 */
package com.zenreria.zdzq.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.zenreria.zdzq.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseFunActivityTest {

    @Test
    public void everyScreenWithoutVideoPathToastsAndFinishes() {
        for (Class<? extends Activity> screen : Arrays.asList(
                ChangeSpeedActivity.class, CropActivity.class, CutActivity.class, MirrorActivity.class)) {
            // Reset per screen so the toast that is read belongs to this screen; the assert
            // messages name the screen that failed.
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(screen.getSimpleName(), "视频不存在或无法读取！", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void corruptVideoFailsWithToastAndLeavesNoFile() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.mp4");
        Files.write(broken.toPath(), "not a video".getBytes());
        MirrorActivity activity = EditScreen.start(MirrorActivity.class, broken);

        assertEquals("处理失败！", EditScreen.press(activity));
        // The save folder must exist and be empty, so a failed run leaves no partial output
        // behind.
        assertEquals(0, new File(App.getContext().getSavePath()).list().length);
    }
}
