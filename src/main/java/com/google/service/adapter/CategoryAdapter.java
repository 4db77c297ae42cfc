/*
 * Supplies the genre chips' tap behaviour to StreamAdapter, which does all the binding: a tapped
 * item's id is sent as the "id" extra to ListfilmActivity, started from the context given here.
 */
package com.google.service.adapter;

import android.content.Context;
import android.content.Intent;

import com.google.service.activities.ListfilmActivity;
import com.google.service.model.CategoryModel;

import java.util.ArrayList;

/**
 * Genre chips; a tap opens the list of that genre.
 */
public class CategoryAdapter extends StreamAdapter {
    public CategoryAdapter(final Context context, ArrayList<CategoryModel> arrayList) {
        super(context, arrayList, new OnItemClickListener() {
            @Override
            public void onItemClick(CategoryModel item) {
                Intent intent = new Intent(context, ListfilmActivity.class);
                intent.putExtra("id", item.getId());
                // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the
                // application context, start the list screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
