package com.zenreria.zdzq.activty;

import static org.junit.Assert.assertEquals;

import com.zenreria.zdzq.R;
import com.zenreria.zdzq.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {

    @Test
    public void savesFlippedVideoAndNothingOnceToggledBack() throws Exception {
        // Blue left half, red right half.
        File video = TestMedia.video("mirror.mp4", "color=red:s=320x240,drawbox=w=160:c=blue:t=fill", 1, true);
        MirrorActivity activity = EditScreen.start(MirrorActivity.class, video);

        File flipped = EditScreen.save(activity);
        EditScreen.assertColor(new int[]{255, 0, 0}, TestMedia.pixel(flipped, 40, 120));
        EditScreen.assertColor(new int[]{0, 0, 255}, TestMedia.pixel(flipped, 280, 120));

        activity.findViewById(R.id._cancel).performClick();
        assertEquals("未修改，无需保存！", EditScreen.press(activity));
        assertEquals(1, flipped.getParentFile().list().length);
    }
}
