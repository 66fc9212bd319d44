// Stand-in for the cropper library's ratio list adapter: one text row per crop ratio, one of them selected.
package com.edmodo.cropper.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * Lists six fixed crop ratios as plain text rows, with the free ratio first, and keeps one row
 * selected (the first at the start) in its own colour. A tap moves the selection, redraws every
 * row and passes the tapped model to the listener.
 */
public class CropAdapter extends RecyclerView.Adapter<CropAdapter.Holder> {
    public interface OnItemClickListener {
        void onClick(CropModel model);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    private final List<CropModel> items = Arrays.asList(
            new CropModel("自由", 0, 0, false),
            new CropModel("1:1", 1, 1, true),
            new CropModel("3:4", 3, 4, true),
            new CropModel("4:3", 4, 3, true),
            new CropModel("9:16", 9, 16, true),
            new CropModel("16:9", 16, 9, true));
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private int selected = 0;
    private OnItemClickListener listener;

    public CropAdapter() {
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        notifyDataSetChanged();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(pad * 4 / 3, pad, pad * 4 / 3, pad);
        textView.setTextSize(14);
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Holder holder = new Holder(textView);
        textView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selected = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onClick(items.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.textView.setText(items.get(position).getName());
        holder.textView.setTextColor(position == selected ? selectedColor : normalColor);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
