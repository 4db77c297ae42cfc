package com.amsen.par.searchview;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

/**
 * Stand-in for the AutoCompleteSearchView library, which no registry here serves: the support
 * SearchView itself, so submitting a query is SearchView's own behaviour.
 */
public class AutoCompleteSearchView extends SearchView {
    public AutoCompleteSearchView(Context context) {
        super(context);
    }

    public AutoCompleteSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
