/*
 * Lists MediaItem entries in item_vid rows, each with a Glide image loaded from the item's path
 * and the item's name.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.pickmedialib.MediaItem;

import kotlin.jvm.internal.Intrinsics;

public final class VidAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {

    public VidAdapter() {
        super(R.layout.item_vid);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaItem item) {
        // A null holder or item throws a NullPointerException naming the parameter before Glide or
        // setText run.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // ic_empty is shown from the start of the load, so a recycled view does not show the
        // previous item's image while the new one loads.
        Glide.with(getContext()).load(item.getPath()).placeholder(R.mipmap.ic_empty).into((ImageView) holder.getView(R.id.img));
        holder.setText(R.id.name, item.getName());
    }
}
