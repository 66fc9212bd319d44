/*
 * Robolectric tests for LupinActivity's screen-capture flow. Tapping the view with id x asks for
 * capture permission, a granted result starts recording, and a second tap saves the video and
 * opens SimplePlayer1. A cancelled answer must not stop the next tap from asking again.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.widget.ImageView;

import com.zenreria.zdzq.activty.LupinActivity;
import com.zenreria.zdzq.activty.SimplePlayer1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LupinActivityTest {
    private LupinActivity lupin;

    @Before
    public void setUp() {
        // Granted before the activity is built, so its setup finds storage and audio access
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        lupin = Robolectric.buildActivity(LupinActivity.class).setup().get();
    }

    @Test
    public void recordsScreenAndOpensPlayer() {
        Intent request = tapRecord();
        // filterEquals compares action, data, type, component and categories, not extras.
        assertTrue(lupin.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().filterEquals(request));
        shadowOf(lupin).receiveResult(request, Activity.RESULT_OK, new Intent());
        ImageView record = lupin.findViewById(R.id.x);
        assertEquals(R.mipmap.stop_lz, shadowOf(record.getDrawable()).getCreatedFromResId());
        // The view with id h is expected to have its mStarted field set, read reflectively.
        assertEquals(true, ReflectionHelpers.getField(lupin.findViewById(R.id.h), "mStarted"));

        record.performClick();
        File[] saved = new File(App.getContext().getSavePath()).listFiles();
        // Expects exactly one file in the save folder, so the folder must hold no earlier output.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("vid_.+\\.mp4"));
        assertEquals("video", TestMedia.streams(saved[0]));
        // No .mp4 may remain in the cache folder after saving.
        assertEquals(0, lupin.getCacheDir().listFiles((dir, name) -> name.endsWith(".mp4")).length);
        assertEquals("录屏已保存！", ShadowToast.getTextOfLatestToast());
        Intent player = shadowOf(lupin).getNextStartedActivity();
        assertEquals(SimplePlayer1.class.getName(), player.getComponent().getClassName());
        // The player gets the saved path in its "rawId" extra, and LupinActivity finishes itself.
        assertEquals(saved[0].getPath(), player.getStringExtra("rawId"));
        assertTrue(lupin.isFinishing());
    }

    @Test
    public void captureAnsweredWithoutDataLetsNextTapAskAgain() {
        // A cancelled capture with null data must leave the screen able to start a new request.
        shadowOf(lupin).receiveResult(tapRecord(), Activity.RESULT_CANCELED, null);
        assertNotNull(tapRecord());
    }

    private Intent tapRecord() {
        lupin.findViewById(R.id.x).performClick();
        // Null when the tap started no activity for result.
        ShadowActivity.IntentForResult request = shadowOf(lupin).getNextStartedActivityForResult();
        return request == null ? null : request.intent;
    }
}
