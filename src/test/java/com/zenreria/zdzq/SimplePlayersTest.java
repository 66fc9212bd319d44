/*
 * Tests the two simple player screens. Each test asks a player's starter to launch from a plain
 * host activity. play() then takes the started intent from the host's shadow, builds the player
 * from it, and checks the top bar title, the path given to the VideoView inside NiceVideoPlayer,
 * and that playback was started. Two extra cases check that a back press finishes SimplePlayer1
 * and that SimplePlayer2 finishes itself on an empty path.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.zenreria.zdzq.activty.SimplePlayer1;
import com.zenreria.zdzq.activty.SimplePlayer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SimplePlayersTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own host and
     * getNextStartedActivity sees only that test's launch.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void simplePlayer1PlaysVideoAndBackFinishes() {
        File video = TestMedia.video("one.mp4", "testsrc=size=160x120:rate=25", 1, true);
        SimplePlayer1.start(from, "片一", video.getPath());
        Activity player = play(SimplePlayer1.class, video, "片一");
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void simplePlayer2PlaysVideo() {
        File video = TestMedia.video("two.mp4", "testsrc=size=160x120:rate=25", 1, false);
        SimplePlayer2.Companion.start2(from, "片二", video.getPath());
        play(SimplePlayer2.class, video, "片二");
    }

    @Test
    public void simplePlayer2FinishesOnEmptyPath() {
        // An empty path is still started normally; the player itself must detect it and finish
        // during setup.
        SimplePlayer2.Companion.start2(from, "片二", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(SimplePlayer2.class, intent).setup().get().isFinishing());
    }

    private Activity play(Class<? extends Activity> type, File video, String title) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(title, ((QMUITopBarLayout) player.findViewById(R.id.topbar)).getTitleView().getText().toString());
        // The VideoView is taken as NiceVideoPlayer's first child; the cast fails if the player
        // lays out something else there.
        VideoView view = (VideoView) ((NiceVideoPlayer) player.findViewById(R.id.video_player)).getChildAt(0);
        ShadowVideoView shadow = shadowOf(view);
        assertEquals(video.getPath(), shadow.getVideoURIString());
        // START means start() was called on the view during setup, without any user tap.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        return player;
    }
}
