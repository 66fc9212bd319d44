package com.zenreria.zdzq.activty;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d.d_2;
import com.mediatools.app.res.R;
import com.zenreria.zdzq.R$id;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.adapter.MoreAdapter;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.entity.DataModel;
import com.zenreria.zdzq.util.decoration.GridSpaceItemDecoration;
import com.qmuiteam.qmui.g.e_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import g.d0.d.g_2;
import g.d0.d.j_2;
import g.m;
import g.r;

import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

/**
 * Shows the DataModel rows of one type in a two-column grid. Tapping an item opens its title and
 * content in ArticleDetailActivity.
 */
public final class PopularMovieActivity extends AdActivity {
    private HashMap viewCache;
    private MoreAdapter adapter;
    public static final Companion companion = new Companion(null);

    // Accessors used by the anonymous callbacks below
    public static final BaseActivity getBaseActivity(PopularMovieActivity popularMovieActivity) {
        return popularMovieActivity.hostActivity;
    }

    public static final MoreAdapter getAdapter(PopularMovieActivity popularMovieActivity) {
        MoreAdapter adapter = popularMovieActivity.adapter;
        if (adapter == null) {
            j_2.t("mAdapter");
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
        // Companion.start always supplies both extras; getStringExtra gives null when an extra is
        // absent.
        String stringExtra = getIntent().getStringExtra("title");
        String stringExtra2 = getIntent().getStringExtra("type");
        QMUITopBarLayout topBar = (QMUITopBarLayout) getViewById(R$id.O);
        topBar.o(stringExtra);
        topBar.j().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PopularMovieActivity.this.finish();
            }
        });
        this.adapter = new MoreAdapter();
        RecyclerView view01 = (RecyclerView) getViewById(R$id.E);
        j_2.d(view01, "rv1");
        MoreAdapter moreAdapter = this.adapter;
        if (moreAdapter != null) {
            view01.setAdapter(moreAdapter);
            // The span count of 2 must match the first argument of GridSpaceItemDecoration below.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.hostActivity, 2);
            RecyclerView view012 = (RecyclerView) getViewById(R$id.E);
            j_2.d(view012, "rv1");
            view012.setLayoutManager(gridLayoutManager);
            ((RecyclerView) getViewById(R$id.E)).addItemDecoration(new GridSpaceItemDecoration(2, e_2.a(this.hostActivity, 12), e_2.a(this.hostActivity, 10)));
            // The type extra is bound to the "?" placeholder rather than pasted into the
            // condition; an empty result leaves the grid empty.
            List find = LitePal.where("type = ?", stringExtra2).find(DataModel.class);
            MoreAdapter moreAdapter2 = this.adapter;
            if (moreAdapter2 != null) {
                moreAdapter2.Q(find);
                MoreAdapter moreAdapter3 = this.adapter;
                if (moreAdapter3 != null) {
                    moreAdapter3.U(new d_2() {
                        @Override // com.chad.library.adapter.base.d.d_2
                        public final void a(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                            j_2.e(baseQuickAdapter, "<anonymous parameter 0>");
                            j_2.e(view, "<anonymous parameter 1>");
                            // Title and content are read from the adapter item at the tapped
                            // position.
                            ArticleDetailActivity.start(PopularMovieActivity.getBaseActivity(PopularMovieActivity.this), PopularMovieActivity.getAdapter(PopularMovieActivity.this).getItem(i).getTitle(), PopularMovieActivity.getAdapter(PopularMovieActivity.this).getItem(i).getContent());
                        }
                    });
                    return;
                }
                j_2.t("mAdapter");
                throw null;
            }
            j_2.t("mAdapter");
            throw null;
        }
        j_2.t("mAdapter");
        throw null;
    }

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

        public Companion(g_2 marker) {
            this();
        }

        /**
         * Launches this screen with the "title" and "type" extras that initView reads.
         */
        public final void start(Context mContext, String title, String type) {
            j_2.e(mContext, "mContext");
            j_2.e(title, "title");
            j_2.e(type, "type");
            org.jetbrains.anko.b.a.c(mContext, PopularMovieActivity.class, new m[]{r.a("title", title), r.a("type", type)});
        }
    }
}
