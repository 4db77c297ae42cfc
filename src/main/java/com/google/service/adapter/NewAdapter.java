/*
 * Feeds the home carousel one center-cropped ImageView per post, with the poster URL loaded by
 * Glide. The pager asks for pages on demand and removes them when it drops them.
 */
package com.google.service.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.service.model.MoviesModel;

import java.util.ArrayList;

/**
 * Pages of the home carousel: one poster per recent post.
 */
public class NewAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<MoviesModel> arrayList;

    public NewAdapter(Context context, ArrayList<MoviesModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(arrayList.get(position).getPoster()).into(imageView);
        // A PagerAdapter must add the page to the container itself; the returned view is the key
        // isViewFromObject later compares against.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
