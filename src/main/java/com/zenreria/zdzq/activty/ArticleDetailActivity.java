/*
 * Opened through start, which packs the title and content into the "title" and "content" extras
 * that initView reads back. The base activity's onCreate inflates the layout from getLayoutId
 * before initView runs.
 */
package com.zenreria.zdzq.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenreria.zdzq.R;
import com.zenreria.zdzq.ad.AdActivity;

/**
 * Shows one article: its title in the top bar and its content below.
 */
public class ArticleDetailActivity extends AdActivity {

    public static void start(Context context, String title, String content) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(getIntent().getStringExtra("title"));
        // The top bar's back button simply finishes this screen.
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("content"));
    }
}
