/*
 * Binds CategoryModel items to single-title rows from item_title and reports a tapped item to the
 * listener given at construction. CategoryAdapter and the page-strip adapter extend it and differ
 * only in the listener they pass. Its public ViewHolder is shared with EpAdapter.
 */
package com.google.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.service.R;
import com.google.service.model.CategoryModel;

import java.util.ArrayList;

/**
 * A row per item showing its title; a tap hands the item to the listener.
 */
public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.ViewHolder> {
    private ArrayList<CategoryModel> arrayList;
    private OnItemClickListener listener;

    public StreamAdapter(Context context, ArrayList<CategoryModel> arrayList, OnItemClickListener listener) {
        this.arrayList = arrayList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryModel model = arrayList.get(position);
        holder.tvTitle.setText(model.getTitle());
        // The listener is created on every bind and captures this position's item, so a recycled
        // row always reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(CategoryModel item);
    }

    /**
     * Public and static so other adapters, EpAdapter among them, can build rows with the same
     * layout and title view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
