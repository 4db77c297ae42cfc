package com.google.service.adapter;

import android.content.Context;

import com.google.service.model.CategoryModel;

import java.util.ArrayList;

/**
 * The page strip of the list screens: a button per page, its id the page number.
 */
public class PagerAdapter extends StreamAdapter {
    public PagerAdapter(Context context, ArrayList<CategoryModel> arrayList, OnItemClickListener listener) {
        super(context, arrayList, listener);
    }
}
