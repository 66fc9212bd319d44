/*
 * Robolectric tests that bind each list adapter to a real RecyclerView and read the rendered rows.
 * show lays an adapter out in the test activity and idles the main looper, after which text and
 * image read views by row index. The first test checks one value per adapter. The second checks
 * that PickerVideoAdapter keeps at most one selected row.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.pickmedialib.MediaItem;
import com.zenreria.zdzq.adapter.BfjlAdapter;
import com.zenreria.zdzq.adapter.MoreAdapter;
import com.zenreria.zdzq.adapter.PeiYinAdapter;
import com.zenreria.zdzq.adapter.PickerVideoAdapter;
import com.zenreria.zdzq.adapter.Tab1Adapter;
import com.zenreria.zdzq.adapter.Tab2Adapter;
import com.zenreria.zdzq.adapter.Tab3Adapter;
import com.zenreria.zdzq.adapter.TypeAdapter;
import com.zenreria.zdzq.adapter.VidAdapter;
import com.zenreria.zdzq.entity.Articles;
import com.zenreria.zdzq.entity.BfjlModel;
import com.zenreria.zdzq.entity.DataModel;
import com.zenreria.zdzq.entity.Tab1Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /**
     * JUnit creates a new instance per test method, so each test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, changed rows are rebound in place rather than animated.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs the pending layout and posted work, so rows exist when the caller reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is a child index. It matches the adapter position because each list starts
        // unscrolled at position 0.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Drawable image(RecyclerView list, int row, int id) {
        return ((ImageView) list.getChildAt(row).findViewById(id)).getDrawable();
    }

    @Test
    public void eachAdapterBindsItsRows() throws Exception {
        // A real 30x20 PNG gives the image-loading adapters a file they can decode.
        File png = new File(activity.getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BfjlAdapter bfjl = new BfjlAdapter();
        bfjl.setList(Arrays.asList(new BfjlModel(png.getPath(), "one"), new BfjlModel(png.getPath(), "two")));
        RecyclerView list = show(bfjl);
        assertEquals("two", text(list, 1, R.id.name));
        // Waits until row 0 holds a BitmapDrawable, which a decoded PNG gives, since the image may
        // be set after layout.
        TestMedia.waitUntil(() -> image(list, 0, R.id.iv) instanceof BitmapDrawable);

        Tab1Adapter tab1 = new Tab1Adapter();
        tab1.setList(Arrays.asList(new Tab1Entity("a"), new Tab1Entity("b")));
        assertEquals("b", text(show(tab1), 1, R.id.tv));

        Tab2Adapter tab2 = new Tab2Adapter();
        tab2.setList(Arrays.asList(new Articles(png.getPath(), "t1", "d1"), new Articles(png.getPath(), "t2", "d2")));
        RecyclerView tab2List = show(tab2);
        assertEquals("t2", text(tab2List, 1, R.id.tv_title));
        assertEquals("d2", text(tab2List, 1, R.id.tv_short_des));

        Tab3Adapter tab3 = new Tab3Adapter();
        tab3.setList(Arrays.asList(R.mipmap.kai, R.mipmap.stop_lz));
        // Tab3 binds drawable resource ids, and the shadow reports which resource row 1's drawable
        // came from.
        assertEquals(R.mipmap.stop_lz, shadowOf(image(show(tab3), 1, R.id.img)).getCreatedFromResId());

        RecyclerView types = show(new TypeAdapter());
        // No list is set on TypeAdapter, yet two rows are expected.
        assertEquals(2, types.getChildCount());
        // Waits until row 1's image is no longer created from ic_launcher.
        TestMedia.waitUntil(() -> shadowOf(image(types, 1, R.id.iv)).getCreatedFromResId() != R.mipmap.ic_launcher);

        List<MediaItem> media = Arrays.asList(new MediaItem("/m/a.mp4", "a.mp4", "1 KB"), new MediaItem("/m/b.mp4", "b.mp4", "2 KB"));
        VidAdapter vid = new VidAdapter();
        vid.setList(media);
        assertEquals("b.mp4", text(show(vid), 1, R.id.name));

        MoreAdapter more = new MoreAdapter();
        more.setList(Arrays.asList(new DataModel("x", "c", png.getPath(), "hot"), new DataModel("y", "c", png.getPath(), "hot")));
        assertEquals("y", text(show(more), 1, R.id.title));

        // Index 0 records the trial click and index 1 the apply click. The array lets the
        // anonymous listener write results, which a plain local int could not.
        int[] clicked = new int[2];
        RecyclerView peiYin = show(new PeiYinAdapter(new ArrayList<>(media), new PeiYinAdapter.PeiYinListener() {
            public void onTrialClick(int i) {
                clicked[0] = i;
            }

            public void onApplyClick(int i) {
                clicked[1] = i;
            }
        }));
        assertEquals("b.mp4", text(peiYin, 1, R.id.tv_name));
        peiYin.getChildAt(1).findViewById(R.id.tv_shiting).performClick();
        peiYin.getChildAt(0).findViewById(R.id.tv_apply).performClick();
        // Trial was tapped on row 1 and apply on row 0, so swapped callbacks or positions would
        // fail these checks.
        assertEquals(1, clicked[0]);
        assertEquals(0, clicked[1]);
    }

    @Test
    public void pickerKeepsASingleChoice() {
        List<MediaItem> media = Arrays.asList(new MediaItem("/m/a.mp4", "a.mp4", "1 KB"), new MediaItem("/m/b.mp4", "b.mp4", "2 KB"));
        // One-slot array so the listener lambda can record the picked item.
        MediaItem[] picked = new MediaItem[1];
        PickerVideoAdapter adapter = new PickerVideoAdapter(new ArrayList<>(media)).setListener(item -> picked[0] = item);
        RecyclerView list = show(adapter);
        assertEquals("2 KB", text(list, 1, R.id.tv_item2));

        // Tapping an unselected row picks it; tapping it again clears the pick to null.
        list.getChildAt(0).performClick();
        assertEquals(media.get(0), picked[0]);
        relayout(list);
        // 0xFFFF4E20 is the selected title colour and 0xFF000000 the unselected one.
        assertEquals(0xFFFF4E20, titleColor(list, 0));
        list.getChildAt(0).performClick();
        assertNull(picked[0]);
        relayout(list);
        assertEquals(0xFF000000, titleColor(list, 0));

        list.getChildAt(0).performClick();
        relayout(list);
        // Picking row 1 while row 0 is picked moves the selection. Row 0 returns to black, so only
        // one row is highlighted.
        list.getChildAt(1).performClick();
        relayout(list);
        assertEquals(media.get(1), picked[0]);
        assertEquals(0xFF000000, titleColor(list, 0));
        assertEquals(0xFFFF4E20, titleColor(list, 1));
    }

    private static void relayout(RecyclerView list) {
        // Idles the main looper so rebinds queued by a click run before colours are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int titleColor(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_item1)).getCurrentTextColor();
    }
}
