/*
 * Checks the popular-video screen opened from the launcher's button: it shows a grid of two
 * entries whose images load asynchronously, and tapping an entry opens an article detail with that
 * entry's title and body text. A second test starts the screen directly through its companion
 * starter with a type string that holds quotes and an always-true OR clause, and it expects no
 * items, so the type must be matched as a literal value.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenreria.zdzq.activty.ArticleDetailActivity;
import com.zenreria.zdzq.activty.MainActivity;
import com.zenreria.zdzq.activty.PopularMovieActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopularMovieActivityTest {

    @Test
    public void popularOpensTheTypedGridAndATapOpensTheDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_popular).performClick();
        PopularMovieActivity popular = Robolectric.buildActivity(PopularMovieActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = popular.findViewById(R.id.E);
        // Waits for two cells and for the first cell's image to stop being the default_icon
        // placeholder, so the titles are read only after loading has finished.
        TestMedia.waitUntil(() -> grid.getChildCount() == 2
                && shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.img)).getDrawable()).getCreatedFromResId() != R.mipmap.default_icon);
        assertEquals("城市夜景延时", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("一镜到底的旅行", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // The second cell is tapped, and its started intent alone must carry enough for
        // ArticleDetailActivity to show the same title in its top bar and the matching content.
        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(popular).getNextStartedActivity();
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup().get();
        assertEquals("一镜到底的旅行", ((QMUITopBarLayout) article.findViewById(R.id.topbar)).getTitleView().getText().toString());
        assertEquals("剪掉开头和结尾的晃动，只留中间最稳的一段。", ((TextView) article.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void typeIsBoundAsAValueSoAnUnknownTypeGivesAnEmptyGrid() {
        // The starter runs from the application context, so the started intent is read from the
        // application's shadow rather than from an activity.
        PopularMovieActivity.companion.start(RuntimeEnvironment.getApplication(), "热门", "hot' OR '1'='1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PopularMovieActivity popular = Robolectric.buildActivity(PopularMovieActivity.class, intent).setup().get();
        // Reads the adapter's item count instead of laid-out children, so the check does not
        // depend on layout.
        assertEquals(0, ((RecyclerView) popular.findViewById(R.id.E)).getAdapter().getItemCount());
    }
}
