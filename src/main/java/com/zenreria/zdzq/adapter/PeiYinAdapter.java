/*
 * Lists MediaItem rows by name and forwards taps on two views in each row to a PeiYinListener,
 * passing the row's adapter position. The list is given at construction, and the listener must be
 * non-null.
 */
package com.zenreria.zdzq.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.pickmedialib.MediaItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PeiYinAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {
    private final PeiYinListener listener;

    public PeiYinAdapter(List<MediaItem> list, PeiYinListener listener) {
        super(R.layout.item_pei_yin, list);
        // A null listener fails here with a NullPointerException rather than on the first tap.
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MediaItem item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.tv_name, item.getName());
        // The position is read when the tap happens, not when the row is bound, so it still points
        // to the right row after others move. RecyclerView gives -1 if the row has already left
        // the adapter.
        holder.getView(R.id.tv_shiting).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PeiYinAdapter.this.listener.onTrialClick(holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PeiYinAdapter.this.listener.onApplyClick(holder.getAdapterPosition());
            }
        });
    }


    public interface PeiYinListener {

        void onTrialClick(int i);

        void onApplyClick(int i);
    }
}
