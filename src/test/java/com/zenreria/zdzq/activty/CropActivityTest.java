/*
 * Checks the 1:1 crop preset on a 640x360 video. prepared() feeds the view a fake player of 1000
 * ms and 640x360 so the crop frame can size itself; the second preset is then clicked. The crop
 * window's width, scaled from view pixels to video pixels, must match the side of the saved square
 * within 2 pixels.
 */
package com.zenreria.zdzq.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.zenreria.zdzq.R;
import com.zenreria.zdzq.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void oneToOneGivesSquareOfTheFrameSize() throws Exception {
        File video = TestMedia.video("crop.mp4", "testsrc=size=640x360:rate=25", 1, true);
        CropActivity activity = EditScreen.start(CropActivity.class, video);
        EditScreen.prepared(activity, 1000, 640, 360);

        View square = ((RecyclerView) activity.findViewById(R.id.recycler_crop)).getChildAt(1);
        assertEquals("1:1", ((TextView) square).getText().toString());
        square.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View frame = activity.findViewById(R.id.crop_view);
        // Scales the window's width in view pixels to video pixels; for example, a 200-pixel
        // window in a 400-pixel view gives 200 * 640 / 400 = 320.
        float side = (Edge.RIGHT.getCoordinate() - Edge.LEFT.getCoordinate()) * 640 / frame.getWidth();

        String[] size = TestMedia.size(EditScreen.save(activity)).split("x");
        assertEquals(size[0], size[1]);
        assertEquals(side, Integer.parseInt(size[0]), 2);
    }
}
