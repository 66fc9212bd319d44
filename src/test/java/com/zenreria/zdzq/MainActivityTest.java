/*
 * Drives the launcher screen under Robolectric and checks where each of its entry points leads.
 * One test makes a one-second video in the device's Movies folder through TestMedia, grants write
 * storage permission, and builds MainActivity. It clicks two buttons and reads the next started
 * intent from the activity's shadow after each click. It then waits until the video list shows
 * that one file, and checks each of five dialog actions on its row for the target screen and the
 * video path extra.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.zdzq.activty.ChangeSpeedActivity;
import com.zenreria.zdzq.activty.CropActivity;
import com.zenreria.zdzq.activty.CutActivity;
import com.zenreria.zdzq.activty.LupinActivity;
import com.zenreria.zdzq.activty.MainActivity;
import com.zenreria.zdzq.activty.MirrorActivity;
import com.zenreria.zdzq.activty.PeiYinActivity;
import com.zenreria.zdzq.activty.SimplePlayer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherReachesEveryScreen() throws Exception {
        File video = TestMedia.video("a.mp4", "testsrc=size=160x120:rate=10", 1, false);
        // Granted before setup(), because setup() already runs onCreate, onStart and onResume,
        // where any permission check of the screen takes place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.btn_luping).performClick();
        assertEquals(LupinActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_peiyin).performClick();
        assertEquals(PeiYinActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        RecyclerView videos = main.findViewById(R.id.rv_videos);
        // The list fills after background work, so waitUntil idles the main looper until exactly
        // one row shows; any other file left in Movies would make this time out.
        TestMedia.waitUntil(() -> videos.getChildCount() == 1);
        assertEquals("a.mp4", ((TextView) videos.getChildAt(0).findViewById(R.id.name)).getText().toString());
        Class<?>[] screens = {CutActivity.class, CropActivity.class, ChangeSpeedActivity.class, MirrorActivity.class, SimplePlayer2.class};
        // Each pass clicks the row again for a fresh dialog and then picks action i at position i,
        // so the screens array must follow the dialog's item order.
        for (int i = 0; i < screens.length; i++) {
            videos.getChildAt(0).performClick();
            ListView actions = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
            actions.performItemClick(actions.getChildAt(i), i, i);
            Intent next = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The four editing screens read the path from "videoPath" and the player from "VIDEO";
            // for example, i = 4 selects SimplePlayer2 and checks "VIDEO".
            assertEquals(video.getPath(), next.getStringExtra(i < 4 ? "videoPath" : "VIDEO"));
        }
    }
}
