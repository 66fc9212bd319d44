/*
 * Walks the dubbing flow from the audio list through trial playback and applying an audio to a
 * picked video, then exports the result; two smaller tests cover an empty audio list and the
 * picker without storage permission. Media is generated with ffmpeg through TestMedia, and each
 * audio file is also registered with ShadowMediaPlayer so the simulated player has its length.
 * Each screen is built from the intent the previous one started, so the carried extras are checked
 * at every hand-off. Rows are found by their visible text through the recursive texts helper
 * rather than by position.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.zdzq.activty.PeiYinActivity;
import com.zenreria.zdzq.activty.PickerVideoActivity;
import com.zenreria.zdzq.activty.ShiPinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PeiYinActivityTest {

    @Test
    public void dubsPickedVideoWithAppliedAudio() throws Exception {
        // Exactly two audio files exist, so the list below must settle at two rows.
        File one = audio("one.mp3"), two = audio("two.mp3");
        // Only the red video gets a tone track; the blue one is silent and serves as the
        // alternative row in the picker.
        File red = TestMedia.video("red.mp4", "color=c=red:size=160x120:rate=25", 1, true);
        TestMedia.video("blue.mp4", "color=c=blue:size=160x120:rate=25", 1, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PeiYinActivity peiYin = Robolectric.buildActivity(PeiYinActivity.class).setup().get();
        RecyclerView audios = peiYin.findViewById(R.id.w);
        TestMedia.waitUntil(() -> audios.getChildCount() == 2);
        assertTrue(texts(audios).contains("one.mp3") && texts(audios).contains("two.mp3"));
        row(audios, "two.mp3").findViewById(R.id.tv_shiting).performClick();
        // Tapping the trial button starts playback off the click, so the test waits until the
        // player reports playing before checking that its source is two.mp3.
        TestMedia.waitUntil(() -> PeiYinActivity.getMediaPlayer(peiYin).isPlaying());
        assertEquals(DataSource.toDataSource(two.getPath()), shadowOf(PeiYinActivity.getMediaPlayer(peiYin)).getDataSource());
        // Two quick trial taps while it plays: the second must not touch the released player.
        shadowOf(PeiYinActivity.getMediaPlayer(peiYin)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        row(audios, "two.mp3").findViewById(R.id.tv_shiting).performClick();
        row(audios, "two.mp3").findViewById(R.id.tv_shiting).performClick();

        row(audios, "one.mp3").findViewById(R.id.tv_apply).performClick();
        // Runs posted main-looper work so the picker start triggered by the apply tap has happened
        // before the next intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toPicker = shadowOf(peiYin).getNextStartedActivity();
        assertEquals(PickerVideoActivity.class.getName(), toPicker.getComponent().getClassName());
        assertEquals(13, toPicker.getIntExtra("flag", 0));
        assertEquals(one.getPath(), toPicker.getStringExtra("yinping"));
        assertEquals("视频配音", toPicker.getStringExtra("title"));

        PickerVideoActivity picker = Robolectric.buildActivity(PickerVideoActivity.class, toPicker).setup().get();
        RecyclerView videos = picker.findViewById(R.id.recycler_picker_video);
        TestMedia.waitUntil(() -> videos.getChildCount() == 2);
        assertTrue(texts(videos).contains("red.mp4") && texts(videos).contains("blue.mp4"));
        View topBar = picker.findViewById(R.id.topBar);
        // The first pick selects red.mp4, shows the top bar and sets the name's selected colour;
        // the second pick deselects it, hiding the bar and restoring black; the third reselects it
        // so the confirm button has a choice to pass on.
        pick(videos, "red.mp4");
        assertEquals(View.VISIBLE, topBar.getVisibility());
        assertEquals(0xFFFF4E20, ((TextView) row(videos, "red.mp4").findViewById(R.id.tv_item1)).getCurrentTextColor());
        pick(videos, "red.mp4");
        assertEquals(View.GONE, topBar.getVisibility());
        assertEquals(0xFF000000, ((TextView) row(videos, "red.mp4").findViewById(R.id.tv_item1)).getCurrentTextColor());
        pick(videos, "red.mp4");
        picker.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(picker.isFinishing());
        // Confirming finishes the picker and hands the red video as "path" together with the
        // applied audio as "yinping".
        Intent toShiPin = shadowOf(picker).getNextStartedActivity();
        assertEquals(ShiPinActivity.class.getName(), toShiPin.getComponent().getClassName());
        assertEquals(red.getPath(), toShiPin.getStringExtra("path"));
        assertEquals(one.getPath(), toShiPin.getStringExtra("yinping"));

        // Only create() at first, so the export button can be seen disabled before the screen
        // starts and prepares its preview.
        ActivityController<ShiPinActivity> screen = Robolectric.buildActivity(ShiPinActivity.class, toShiPin).create();
        ShiPinActivity shiPin = screen.get();
        assertFalse(shiPin.findViewById(R.id.daochu).isEnabled());
        screen.start().resume().visible();
        ShadowVideoView preview = Shadow.extract((VideoView) shiPin.findViewById(R.id.video_view));
        // After visible() the preview VideoView must reach START, and the file it plays has only a
        // video stream.
        TestMedia.waitUntil(() -> preview.getCurrentVideoState() == ShadowVideoView.START);
        assertEquals("video", TestMedia.streams(new File(preview.getVideoPath())));
        shiPin.findViewById(R.id.daochu).performClick();
        // Export runs in the background; the screen finishing itself is the signal that it is
        // done.
        TestMedia.waitUntil(shiPin::isFinishing);
        assertEquals("视频已保存~", ShadowToast.getTextOfLatestToast());
        // The save folder must hold exactly the one export, with both streams. Its centre pixel
        // (80, 60 of the 160x120 frame) must be strongly red with little blue, which rules out the
        // blue video.
        File[] saved = new File(App.getContext().getSavePath()).listFiles();
        assertEquals(1, saved.length);
        assertEquals("video,audio", TestMedia.streams(saved[0]));
        int[] rgb = TestMedia.pixel(saved[0], 80, 60);
        assertTrue(rgb[0] > 200 && rgb[2] < 60);
    }

    @Test
    public void showsEmptyViewWithoutAudio() throws Exception {
        PeiYinActivity peiYin = Robolectric.buildActivity(PeiYinActivity.class).setup().get();
        RecyclerView audios = peiYin.findViewById(R.id.w);
        // No audio is generated here, so the list shows its placeholder row, found through the
        // same text search.
        TestMedia.waitUntil(() -> texts(audios).contains("没有找到音频"));
    }

    @Test
    public void pickerAsksForPermissionWithoutIt() {
        // No permission is granted in this test, so the empty view must be visible with the
        // message and the button to open permissions.
        PickerVideoActivity picker = Robolectric.buildActivity(PickerVideoActivity.class).setup().get();
        View empty = picker.findViewById(R.id.mEmptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(texts(empty).contains("未授予权限，无法访问媒体库！") && texts(empty).contains("打开权限"));
    }

    /**
     * Makes a two-second tone and registers a MediaInfo of 2000 ms duration with no preparation
     * delay, so the shadow player can prepare and play that path.
     */
    private static File audio(String name) {
        File file = TestMedia.audio(name, 2);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return file;
    }

    /**
     * Idles the main looper after the click so the selection's UI updates are applied before the
     * caller asserts on them.
     */
    private static void pick(RecyclerView list, String name) {
        row(list, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first laid-out row whose collected text contains the name; containment also
     * matches longer names, and a missing row fails with an AssertionError.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first concatenation of every TextView's text, each followed by "|"; for example, a row
     * holding "red.mp4" and "1s" yields "red.mp4|1s|", and views that are not text contribute
     * nothing.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
