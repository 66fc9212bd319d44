/*
 * Shows the list from TypeDataSource.getTypes(), taken once when the adapter is built, as images
 * in item_type rows. Each Integer goes to Glide as a resource id, with ic_launcher shown until it
 * loads.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.zdzq.data.TypeDataSource;

public class TypeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public TypeAdapter() {
        super(R.layout.item_type, TypeDataSource.getTypes());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer item) {
        Glide.with(getContext()).load(item).placeholder(R.mipmap.ic_launcher).into((ImageView) holder.findView(R.id.iv));
    }
}
