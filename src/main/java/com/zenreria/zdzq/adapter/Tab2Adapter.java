/*
 * Binds Articles items to item_tab2 rows. Glide loads the article image into img with no
 * placeholder, and the title and short description fill tv_title and tv_short_des.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.zdzq.entity.Articles;

import kotlin.jvm.internal.Intrinsics;

public final class Tab2Adapter extends BaseQuickAdapter<Articles, BaseViewHolder> {

    public Tab2Adapter() {
        super(R.layout.item_tab2);
    }

    @Override
    protected void convert(BaseViewHolder holder, Articles item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Glide.with(getContext()).load(item.getImage()).into((ImageView) holder.getView(R.id.img));
        // Both text views are set on every bind, so a recycled row never keeps the previous
        // article's title or description.
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_short_des, item.getShortDes());
    }
}
