/*
 * Binds MoviesModel posts to poster cards: each row shows the title and loads the poster URL into
 * its image with Glide. A tap copies every detail field of the post into an Intent for
 * DetailActivity, including the server link list and the episode title and slug lists.
 * DetailActivity therefore gets all it needs from the extras, without a reference to this list.
 */
package com.google.service.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.service.R;
import com.google.service.activities.DetailActivity;
import com.google.service.model.MoviesModel;

import java.util.ArrayList;

/**
 * Poster and title of each post; a tap opens DetailActivity with the extras it reads.
 */
public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder> {
    /**
     * Used both for Glide loads and to start DetailActivity; the new-task flag set on the intent
     * is what allows the second with a context that is not an activity.
     */
    private Context context;
    private ArrayList<MoviesModel> arrayList;

    public MoviesAdapter(Context context, ArrayList<MoviesModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoviesModel model = arrayList.get(position);
        holder.tvTitle.setText(model.getTitle());
        Glide.with(context).load(model.getPoster()).into(holder.imgPoster);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("link", model.getLink());
                intent.putExtra("title", model.getTitle());
                intent.putExtra("banner", model.getBanner());
                intent.putExtra("poster", model.getPoster());
                intent.putExtra("description", model.getDescription());
                intent.putExtra("views", model.getViews());
                intent.putExtra("rate", model.getRate());
                intent.putExtra("quality", model.getQuality());
                intent.putExtra("epcount", model.getEpcount());
                // The three lists travel as string-array-list extras; for a movie without
                // episodes, eptitle and epslug are null, and getStringArrayListExtra then returns
                // null on the receiving side.
                intent.putStringArrayListExtra("server", model.getArLink());
                intent.putStringArrayListExtra("eptitle", model.getArEpTitle());
                intent.putStringArrayListExtra("epslug", model.getArEpSlug());
                // Callers pass the application context, which needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the poster image and title views once per inflated item_movie row, so binding only
     * sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPoster;
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            imgPoster = itemView.findViewById(R.id.imgPoster);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
