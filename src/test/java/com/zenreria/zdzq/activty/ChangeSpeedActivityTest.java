/*
 * Checks speed change on a two-second video with sound. Picking 2倍 must save roughly one second
 * with both streams kept; then, on the same screen, 0.5倍 must save roughly four seconds. The label
 * is picked through the spinner's popup list.
 */
package com.zenreria.zdzq.activty;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.zenreria.zdzq.R;
import com.zenreria.zdzq.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChangeSpeedActivityTest {

    @Test
    public void doubleSpeedHalvesAndHalfSpeedDoublesTheLength() throws Exception {
        File video = TestMedia.video("speed.mp4", "testsrc=size=160x120:rate=25", 2, true);
        ChangeSpeedActivity activity = EditScreen.start(ChangeSpeedActivity.class, video);

        pick(activity, "2倍");
        File fast = EditScreen.save(activity);
        // 2 s at double speed gives 2 / 2 = 1 s within 0.15 s, and at half speed 2 / 0.5 = 4 s
        // within 0.3 s.
        assertEquals(1.0, TestMedia.duration(fast), 0.15);
        assertEquals("video,audio", TestMedia.streams(fast));

        pick(activity, "0.5倍");
        assertEquals(4.0, TestMedia.duration(EditScreen.save(activity)), 0.3);
    }

    /** Opens the speed menu and clicks the row with that label. */
    private static void pick(ChangeSpeedActivity activity, String label) {
        activity.findViewById(R.id.spinner).performClick();
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter rows = menu.getListView().getAdapter();
        // Linear search for the label; an absent label runs past the adapter's end and throws
        // there.
        int i = 0;
        while (!label.equals(rows.getItem(i))) i++;
        menu.performItemClick(i);
    }
}
