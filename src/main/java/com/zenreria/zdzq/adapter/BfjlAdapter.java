/*
 * Binds each BfjlModel to an item_bf row: Glide loads the image at the model's path into the iv
 * view, and the model's name goes into the name view.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.zdzq.entity.BfjlModel;

public class BfjlAdapter extends BaseQuickAdapter<BfjlModel, BaseViewHolder> {

    public BfjlAdapter() {
        super(R.layout.item_bf);
    }

    @Override
    protected void convert(BaseViewHolder helper, BfjlModel bfjl) {
        // Each bind starts a new Glide request into the same ImageView, which replaces any request
        // left from the row this recycled view showed before.
        Glide.with(getContext())
                .load(bfjl.getPath())
                .into((ImageView) helper.getView(R.id.iv));

        helper.setText(R.id.name, bfjl.getName());
    }
}
