/*
 * Checks that each PeiYinAdapter1 row passes its own adapter position to the matching listener
 * callback. It uses a two-item list in a RecyclerView placed in a real Robolectric activity.
 */
package com.zenreria.zdzq.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.zdzq.R;
import com.zenreria.zdzq.entity.PeiModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PeiYinAdapter1Test {

    @Test
    public void rowsHandTheirPositionToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both slots start at -1 so that a callback that never fired stays visible; slot 0 records
        // onListenClick and slot 1 records onUseClick.
        int[] clicked = {-1, -1};
        PeiYinAdapter1 adapter = new PeiYinAdapter1(new PeiYinAdapter1.PeiYinSecondListener() {
            public void onListenClick(int i) {
                clicked[0] = i;
            }

            public void onUseClick(int i) {
                clicked[1] = i;
            }
        });
        adapter.setList(Arrays.asList(new PeiModel("a.png"), new PeiModel("b.png")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out and bind both rows before
        // getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();
        // The clicks cross rows and buttons: erting in row 1 and eryong in row 0. Getting {1, 0}
        // therefore shows that each button reaches its own callback with its own row's position.
        list.getChildAt(1).findViewById(R.id.erting).performClick();
        list.getChildAt(0).findViewById(R.id.eryong).performClick();
        assertArrayEquals(new int[]{1, 0}, clicked);
    }
}
