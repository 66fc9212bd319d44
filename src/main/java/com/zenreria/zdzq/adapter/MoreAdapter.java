/*
 * Fills each item_more row from a DataModel: Glide loads the model's image into the img view,
 * showing default_icon until it arrives, and the title goes into the title view.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.zdzq.entity.DataModel;

import kotlin.jvm.internal.Intrinsics;

public final class MoreAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public MoreAdapter() {
        super(R.layout.item_more);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel item) {
        // These Kotlin checks throw a NullPointerException naming the parameter if the holder or
        // item is null, before any view is touched.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Glide.with(getContext()).load(item.getImage()).placeholder(R.mipmap.default_icon).into((ImageView) holder.getView(R.id.img));
        holder.setText(R.id.title, item.getTitle());
    }
}
