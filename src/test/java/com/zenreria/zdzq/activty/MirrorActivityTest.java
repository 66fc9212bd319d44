/*
 * Runs MirrorActivity under Robolectric on small generated videos. The first test saves once and
 * checks that the left and right halves have swapped colours. It then turns mirroring back off and
 * checks that a second save is refused and writes no file. The second test checks that losing the
 * preview surface after a pause releases the MediaPlayer.
 */
package com.zenreria.zdzq.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;

import com.zenreria.zdzq.R;
import com.zenreria.zdzq.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {

    @Test
    public void savesFlippedVideoAndNothingOnceToggledBack() throws Exception {
        // Blue left half, red right half.
        File video = TestMedia.video("mirror.mp4", "color=red:s=320x240,drawbox=w=160:c=blue:t=fill", 1, true);
        MirrorActivity activity = EditScreen.start(MirrorActivity.class, video);

        File flipped = EditScreen.save(activity);
        // The output is mirrored, so x=40 was in the blue half and now reads red, and x=280 was in
        // the red half and now reads blue; y=120 is the vertical middle of the 240-pixel frame.
        EditScreen.assertColor(new int[]{255, 0, 0}, TestMedia.pixel(flipped, 40, 120));
        EditScreen.assertColor(new int[]{0, 0, 255}, TestMedia.pixel(flipped, 280, 120));

        // As the test name says, this click toggles mirroring back off, so the frame again matches
        // the source and there is nothing to save.
        activity.findViewById(R.id._cancel).performClick();
        assertEquals("未修改，无需保存！", EditScreen.press(activity));
        // The folder still holds only the first flipped file, which shows the refused save created
        // nothing.
        assertEquals(1, flipped.getParentFile().list().length);
    }

    @Test
    public void surfaceGoneAfterPauseReleasesThePlayer() throws Exception {
        File video = TestMedia.video("still.mp4", "color=red:s=320x240", 1, false);
        // Registering media info for this path tells ShadowMediaPlayer about the data source: 1000
        // ms long, with a preparation delay of zero.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MirrorActivity> screen = Robolectric.buildActivity(MirrorActivity.class,
                new Intent().putExtra("videoPath", video.getPath())).setup();
        SurfaceTexture texture = new SurfaceTexture(0);
        // Robolectric renders nothing, so the test hands the activity a surface by calling its
        // TextureView listener method itself.
        screen.get().onSurfaceTextureAvailable(texture, 320, 240);
        // mediaPlayer is private, so reflection reads the instance that the activity created for
        // this surface.
        Field field = MirrorActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(screen.get());
        // Idling the main looper runs the queued prepare completion, after which the player is
        // expected to be playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // The order matters: the activity pauses first and only then loses its surface, and the
        // player must end in END, the state it takes after release().
        screen.pause();
        screen.get().onSurfaceTextureDestroyed(texture);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
