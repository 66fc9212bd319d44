/*
 * Shows video MediaItem rows with a rounded thumbnail, a name and a subtitle, and keeps at most
 * one row selected. selectedPosition is the only selection state. convert paints a row highlighted
 * with ic_picker_t when its position matches, and black and gray with ic_picker_f otherwise. A tap
 * changes selectedPosition and asks RecyclerView to rebind the old and new rows, so convert
 * repaints them. An optional PickListener hears each change.
 */
package com.zenreria.zdzq.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.pickmedialib.MediaItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PickerVideoAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {
    private PickListener listener;
    /**
     * -1 means nothing is selected; no row index equals it.
     */
    private int selectedPosition = -1;
    private final int grayColor = Color.parseColor("#828282");
    private final int highlightColor = Color.parseColor("#FF4E20");

    public PickerVideoAdapter(List<MediaItem> list) {
        super(R.layout.item_picker_video1, list);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(final BaseViewHolder baseViewHolder, final MediaItem item) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "baseViewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        ImageView imageView = baseViewHolder.getView(R.id.iv_item1);
        // CenterCrop runs before RoundedCorners(20), so the thumbnail is cropped to the view first
        // and then gets a 20-pixel corner radius. ic_video shows while loading and when the load
        // fails.
        Glide.with(getContext())
                .load(item.getPath())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20)))
                .placeholder(R.mipmap.ic_video)
                .error(R.mipmap.ic_video)
                .into(imageView);
        TextView textView = baseViewHolder.getView(R.id.tv_item1);
        TextView textView2 = baseViewHolder.getView(R.id.tv_item2);
        textView.setText(item.getName());
        textView2.setText(item.getSubtitle());
        // The index is taken when the row is bound, and the click handler below captures it.
        final int position = getItemPosition(item);
        if (selectedPosition == position) {
            textView.setTextColor(highlightColor);
            textView2.setTextColor(highlightColor);
            baseViewHolder.setImageResource(R.id.iv_item2, R.mipmap.ic_picker_t);
        } else {
            textView.setTextColor(Color.BLACK);
            textView2.setTextColor(grayColor);
            baseViewHolder.setImageResource(R.id.iv_item2, R.mipmap.ic_picker_f);
        }
        // Hides iv_item3 only on the last row: with four items, position 3 hides it. setGone shows
        // it again for any other position, so a recycled view keeps the right state.
        baseViewHolder.setGone(R.id.iv_item3, position == getItemCount() - 1);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // tapping the selected item clears the selection, any other item becomes the selection
                MediaItem pickedItem;
                PickListener pickListener;
                // Example: with row 2 selected, tapping row 5 sets selectedPosition to 5 and
                // rebinds rows 2 and 5, so 2 turns plain and 5 highlighted; the listener gets row
                // 5's item. Tapping row 5 again resets to -1, rebinds row 5 and passes null.
                if (selectedPosition == position) {
                    int oldPosition = selectedPosition;
                    selectedPosition = -1;
                    notifyItemChanged(oldPosition);
                    if (PickerVideoAdapter.this.listener == null) return;
                    pickListener = PickerVideoAdapter.this.listener;
                    Intrinsics.checkNotNull(pickListener);
                    pickedItem = null;
                } else {
                    int oldPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(oldPosition);
                    PickerVideoAdapter.this.notifyItemChanged(PickerVideoAdapter.this.selectedPosition);
                    if (PickerVideoAdapter.this.listener == null) return;
                    pickListener = PickerVideoAdapter.this.listener;
                    Intrinsics.checkNotNull(pickListener);
                    pickedItem = item;
                }
                pickListener.onPicked(pickedItem);
            }
        });
    }

    /**
     * Returns the adapter so the call can be chained. With a null listener, taps still move the
     * selection but nobody is told.
     */
    public final PickerVideoAdapter setListener(PickListener pickListener) {
        listener = pickListener;
        return this;
    }

    public interface PickListener {
        void onPicked(MediaItem pickedItem);
    }
}
