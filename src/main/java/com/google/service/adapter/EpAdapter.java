/*
 * Shows episodes as single-title rows, reusing StreamAdapter's ViewHolder and the item_title
 * layout, and passes a tapped Episode to the listener given at construction. Rows read the list by
 * position at bind time.
 */
package com.google.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.service.R;
import com.google.service.model.Episode;

import java.util.ArrayList;

/**
 * A row per episode showing its title; a tap hands the episode to the listener.
 */
public class EpAdapter extends RecyclerView.Adapter<StreamAdapter.ViewHolder> {
    private ArrayList<Episode> arrayList;
    private OnItemClickListener listener;

    public EpAdapter(Context context, ArrayList<Episode> arrayList, OnItemClickListener listener) {
        this.arrayList = arrayList;
        this.listener = listener;
    }

    @Override
    public StreamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Borrows StreamAdapter.ViewHolder, whose only view is tvTitle, so item_title must contain
        // that id for this adapter to bind.
        return new StreamAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(StreamAdapter.ViewHolder holder, int position) {
        final Episode episode = arrayList.get(position);
        holder.tvTitle.setText(episode.getTitle());
        // The listener is created on every bind and captures this position's episode, so a
        // recycled row reports the episode it now shows, not one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(episode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Episode item);
    }
}
