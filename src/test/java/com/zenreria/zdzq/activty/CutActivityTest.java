/*
 * Cuts the 1–2 second range of a three-second video whose colour changes each second. The clip
 * must last about one second, within 0.1, and its centre pixel (160, 120 of 320x240) must be near
 * blue within 40 per channel. prepared() supplies the 3000 ms duration and frame size before the
 * range is set.
 */
package com.zenreria.zdzq.activty;

import static org.junit.Assert.assertEquals;

import com.jaygoo.widget.RangeSeekBar;
import com.zenreria.zdzq.R;
import com.zenreria.zdzq.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CutActivityTest {

    @Test
    public void rangeOneToTwoSecondsGivesTheSecondSecond() throws Exception {
        // Red in the first second, blue in the second, green in the third.
        File video = TestMedia.video("cut.mp4", "color=red:s=320x240:r=25,drawbox=c=blue:t=fill:enable='gte(t,1)',"
                + "drawbox=c=lime:t=fill:enable='gte(t,2)'", 3, true);
        CutActivity activity = EditScreen.start(CutActivity.class, video);
        EditScreen.prepared(activity, 3000, 320, 240);
        ((RangeSeekBar) activity.findViewById(R.id.sb_range_time)).setValue(1000f, 2000f);

        File clip = EditScreen.save(activity);
        assertEquals(1.0, TestMedia.duration(clip), 0.1);
        EditScreen.assertColor(new int[]{0, 0, 255}, TestMedia.pixel(clip, 160, 120));
    }
}
