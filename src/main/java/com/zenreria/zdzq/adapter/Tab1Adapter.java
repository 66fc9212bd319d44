/*
 * Shows each Tab1Entity as an item_tab1 row, with its name written into the tv view.
 */
package com.zenreria.zdzq.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.zdzq.entity.Tab1Entity;

import kotlin.jvm.internal.Intrinsics;

public final class Tab1Adapter extends BaseQuickAdapter<Tab1Entity, BaseViewHolder> {

    public Tab1Adapter() {
        super(R.layout.item_tab1);
    }

    @Override
    protected void convert(BaseViewHolder holder, Tab1Entity item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A null holder or item throws a NullPointerException naming the parameter before anything
        // is bound.
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.tv, item.getName());
    }
}
