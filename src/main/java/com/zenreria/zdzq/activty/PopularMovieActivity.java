/*
 * Shows a two-column grid of stored DataModel rows of one type and opens an article detail screen
 * for a tapped row. Companion.start launches it with title and type extras. initView reads them,
 * titles the top bar and wires the grid and its spacing. It then queries LitePal for rows whose
 * type column equals the extra and hands them to MoreAdapter. The adapter field is set at the
 * start of initView, and the click listener reads it through getAdapter.
 */
package com.zenreria.zdzq.activty;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mediatools.app.res.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.adapter.MoreAdapter;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.entity.DataModel;
import com.zenreria.zdzq.util.decoration.GridSpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.anko.internals.AnkoInternals;

import org.litepal.LitePal;

public final class PopularMovieActivity extends AdActivity {
    private HashMap viewCache;
    /**
     * Assigned in initView; getAdapter throws while it is still null.
     */
    private MoreAdapter adapter;
    /**
     * Holds start, which builds the launch with its extras.
     */
    public static final Companion companion = new Companion(null);

    // Accessors used by the anonymous callbacks below
    public static final BaseActivity getBaseActivity(PopularMovieActivity popularMovieActivity) {
        return popularMovieActivity.mActivity;
    }

    public static final MoreAdapter getAdapter(PopularMovieActivity popularMovieActivity) {
        MoreAdapter adapter = popularMovieActivity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popular_movie;
    }

    @Override
    protected void initView() {
        // Both extras are put by Companion.start; type selects which rows are shown.
        String title = getIntent().getStringExtra("title");
        String type = getIntent().getStringExtra("type");
        QMUITopBarLayout topBar = (QMUITopBarLayout) getViewById(R.id.O);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PopularMovieActivity.this.finish();
            }
        });
        this.adapter = new MoreAdapter();
        RecyclerView recyclerView = (RecyclerView) getViewById(R.id.E);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        MoreAdapter moreAdapter = this.adapter;
        if (moreAdapter != null) {
            recyclerView.setAdapter(moreAdapter);
            // Two spans per row. The decoration gets the same span count and two spacings, 12dp
            // and 10dp, converted to pixels for this screen's density.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mActivity, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(this.mActivity, 12), QMUIDisplayHelper.dp2px(this.mActivity, 10)));
            // The type extra is bound to the placeholder, so only rows whose type column matches
            // are loaded; no matches give an empty list.
            List rows = LitePal.where("type = ?", type).find(DataModel.class);
            MoreAdapter moreAdapter2 = this.adapter;
            if (moreAdapter2 != null) {
                moreAdapter2.setList(rows);
                MoreAdapter moreAdapter3 = this.adapter;
                if (moreAdapter3 != null) {
                    moreAdapter3.setOnItemClickListener(new OnItemClickListener() {
                        @Override // com.chad.library.adapter.base.listener.OnItemClickListener
                        public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                            Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
                            Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                            ArticleDetailActivity.start(PopularMovieActivity.getBaseActivity(PopularMovieActivity.this), PopularMovieActivity.getAdapter(PopularMovieActivity.this).getItem(i).getTitle(), PopularMovieActivity.getAdapter(PopularMovieActivity.this).getItem(i).getContent());
                        }
                    });
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Cached lookup by id; only non-null results avoid a second findViewById.
     */
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * All three arguments are checked for null. The pairs become extras keyed title and type,
         * which initView reads back.
         */
        public final void start(Context mContext, String title, String type) {
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(type, "type");
            AnkoInternals.internalStartActivity(mContext, PopularMovieActivity.class, new Pair[]{TuplesKt.to("title", title), TuplesKt.to("type", type)});
        }
    }
}
