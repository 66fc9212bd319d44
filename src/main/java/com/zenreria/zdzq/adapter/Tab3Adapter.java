/*
 * Items are drawable resource ids. convert unboxes each one and bindImage sets it on the img view
 * of an item_tab3 row.
 */
package com.zenreria.zdzq.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lwheqaygybe.mhfegae.oabsfsott.R;

import kotlin.jvm.internal.Intrinsics;

public final class Tab3Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public Tab3Adapter() {
        super(R.layout.item_tab3);
    }

    protected void bindImage(BaseViewHolder holder, int imgResId) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setImageResource(R.id.img, imgResId);
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        // A null Integer in the list throws a NullPointerException here when it is unboxed.
        bindImage(holder, item);
    }
}
