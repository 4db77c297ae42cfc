/*
 * Shows a titled horizontal strip of movie items with a More button, inflated from
 * layout_movies_view. Load calls control, then sets the title and the More handler. control reads
 * the domain from Prefs and fetches a category through RequestUtil. It parses the response with
 * DataUtil.convert, then on the Activity's UI thread attaches a horizontal LinearLayoutManager and
 * a MoviesAdapter and hides the loading indicator. The child views are bound only by initView,
 * which only the two attribute constructors call, so Load needs one of them to have run.
 */
package com.google.service.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.service.R;
import com.google.service.activities.ListfilmActivity;
import com.google.service.adapter.MoviesAdapter;
import com.google.service.model.Constant;
import com.google.service.model.MoviesModel;
import com.google.service.ultis.DataUtil;
import com.google.service.ultis.Prefs;
import com.google.service.ultis.RequestUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class MoviesViews extends RelativeLayout {
    private Context mcontext;
    private LayoutInflater mInflater;
    private View view_ads;
    LinearLayout nativeAdContainer;
    AVLoadingIndicatorView aviload;
    private RecyclerView rcMovie;
    private TextView tvTitle,btnMore;
    private ArrayList<MoviesModel> arrayList = new ArrayList<>();
    String url;
    /**
     * Binds no child views because initView is not called; initView must run before Load touches
     * tvTitle, btnMore, rcMovie or aviload.
     */
    public MoviesViews(Context context) {
        super(context);
        mcontext = context;
        mInflater = LayoutInflater.from(context);

    }
    public MoviesViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }
    public MoviesViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }
    /**
     * With attachToRoot true, inflate returns this view itself, so the lookups below search its
     * newly added children; attrs is never read.
     */
    public void initView(AttributeSet attrs){
        view_ads = mInflater.inflate(R.layout.layout_movies_view, this ,true);
        rcMovie  = view_ads.findViewById(R.id.rcMovie);

        tvTitle = view_ads.findViewById(R.id.tvTitle);
        btnMore  = view_ads.findViewById(R.id.btnMore);
        aviload  = view_ads.findViewById(R.id.aviLoad);

    }

    /**
     * control only starts the request, so the title and More listener are set right after on the
     * caller's thread, usually before any response arrives; exceptions here are printed and never
     * passed to callback.
     */
    public void Load(Activity activity,String url,String title,Callback callback){
        try {
            control(activity,url,callback);
            tvTitle.setText(title);
            btnMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getContext(), ListfilmActivity.class);
                    // Captures Load's url parameter, the category text, not the url field that
                    // control overwrites with the domain.
                    intent.putExtra("id", url);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when getContext() is not
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    public interface Callback {
        void onSuccess();
        void onFail();
    }
    private void control(Activity activity,String api,Callback callback){
        Prefs prefs=new Prefs(activity);
        // The request base is the saved "domain" preference, or the built-in default when none is
        // stored.
        url = prefs.getString("domain","https://media-host.example/");
        RequestUtil requestUtil=new RequestUtil();
        DataUtil dataUtil=new DataUtil();
        // The api text sits directly between Constant.getCat and "&count=15" with no separator
        // added; for api "7" the address ends in "7&count=15".
        requestUtil.Get(url+Constant.getCat+api + "&count=15", new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Replaces the field list with the parsed one, and the adapter built below
                    // reads this new list.
                    arrayList=dataUtil.convert(data);

                    // A null list leaves the loader visible and the strip empty, and reports nothing.
                    if(arrayList!=null){
                        try {
                            // RecyclerView and the indicator must be changed on the UI thread, so
                            // that work is posted to the Activity.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {



                                    // Each response installs a fresh layout manager and adapter,
                                    // replacing whatever an earlier Load set.
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
                                    rcMovie.setLayoutManager(layoutManager);



                                    MoviesAdapter listAdapter = new MoviesAdapter(getContext(),arrayList);
                                    rcMovie.setAdapter(listAdapter);

                                    listAdapter.notifyDataSetChanged();
                                    // The indicator is hidden only here, so it stays visible after
                                    // a failed request or a parse error.
                                    aviload.hide();



                                }
                            });
                            // When this runs off the UI thread, onSuccess fires as soon as the
                            // Runnable is queued, before the list is shown, and exceptions inside
                            // run() do not reach the catch below.
                            callback.onSuccess();
                        }catch (Exception e){
                            callback.onFail();
                        }




                    }
                }catch (Exception e){
                    // Any exception from DataUtil.convert or from posting the update ends here as
                    // onFail.
                    callback.onFail();
                }
            }

            @Override
            public void onFail() {
                // A request-level failure from RequestUtil is passed straight through.
                callback.onFail();
            }
        });
    }











}
