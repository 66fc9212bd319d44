/*
 * Binds PeiModel rows of item_pei_yin1. Glide loads each model's img behind the quesheng
 * placeholder, and taps on the erting and eryong views go to a PeiYinSecondListener as adapter
 * positions. The class is final and its constructor protected, so only code in this package can
 * create it.
 */
package com.zenreria.zdzq.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.zdzq.entity.PeiModel;

import kotlin.jvm.internal.Intrinsics;

public final class PeiYinAdapter1 extends BaseQuickAdapter<PeiModel, BaseViewHolder> {
    private final PeiYinSecondListener listener;

    protected PeiYinAdapter1(PeiYinSecondListener listener) {
        super(R.layout.item_pei_yin1);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, PeiModel peiModel) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "baseViewHolder");
        Intrinsics.checkNotNullParameter(peiModel, "peiModel");
        Glide.with(getContext()).load(peiModel.img).placeholder(R.mipmap.quesheng).into((ImageView) baseViewHolder.getView(R.id.img));
        // Listeners are set again on every bind. setOnClickListener replaces the one left from the
        // row this view held before, so a recycled view never calls back twice.
        baseViewHolder.getView(R.id.erting).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // getAdapterPosition is read at tap time, so it follows rows that moved after
                // binding. It is -1 if the row was just removed.
                PeiYinAdapter1.this.listener.onListenClick(baseViewHolder.getAdapterPosition());
            }
        });
        baseViewHolder.getView(R.id.eryong).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PeiYinAdapter1.this.listener.onUseClick(baseViewHolder.getAdapterPosition());
            }
        });
    }

    public interface PeiYinSecondListener {
        void onListenClick(int i);

        void onUseClick(int i);
    }
}
