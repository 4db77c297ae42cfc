/*
 * Shows a paged grid of movies or TV shows, three per row, from the server whose base address is
 * the "domain" preference; the starting intent decides which. onCreate reads the intent extras to
 * pick the endpoint and the category id, loads page 1 through control, then builds the page-number
 * strip whose taps load other pages. control builds the URL, parses the JSON reply with either the
 * movie or the TV-show converter, and posts the grid, the strip and the "Pages (x/y)" label to the
 * UI thread. LoadFanAds.onLoad is also called, with callbacks that do nothing.
 */
package com.google.service.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.service.R;
import com.google.service.adapter.MoviesAdapter;
import com.google.service.adapter.PagerAdapter;
import com.google.service.model.CategoryModel;
import com.google.service.model.Constant;
import com.google.service.model.MoviesModel;
import com.google.service.ultis.DataUtil;
import com.google.service.ultis.LoadFanAds;
import com.google.service.ultis.Prefs;
import com.google.service.ultis.RequestUtil;
import com.google.service.views.NativeExpressViews;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListfilmActivity extends AppCompatActivity {
    private RecyclerView rcMovie, rcPager;
    private NestedScrollView nestCrollView;
    private TextView tvPager;
    private AVLoadingIndicatorView avLoad;
    private PagerAdapter adPage;
    private NativeExpressViews viewAd;
    ArrayList<MoviesModel> arrayList = new ArrayList<>();
    private String id = "";
    /**
     * URL of the latest request, rebuilt by each control call.
     */
    String url;
    private int limit = 48;
    private String urlx = Constant.getCat;
    /**
     * Set when the intent carries a "type" extra. It switches the endpoint and the converter and
     * drops id from the URL.
     */
    private boolean tvshow = false;
    /**
     * Filled only from the first reply's "pages" value, so later pages reuse the same strip
     * entries.
     */
    private ArrayList<CategoryModel> arPage = new ArrayList<>();
    private String url2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_listfilm);

        Intent intent = getIntent();
        // Category id placed after urlx in requests that are not for TV shows. If the extra is
        // absent, this is null, and string concatenation then writes "null" into the URL.
        id = intent.getStringExtra("id");

        if (intent.getStringExtra("url") != null) {
            urlx = intent.getStringExtra("url");
        }
        url2 = new Prefs(getApplicationContext()).getString("domain",  "https://movies.example/");
        // Checked after the "url" extra, so a "type" extra replaces any custom endpoint with
        // Constant.getTvShow.
        if (intent.getStringExtra("type") != null) {
            tvshow = true;
            urlx = Constant.getTvShow;
        }
        // initView must come before control, because the callbacks and the posted runnable use the
        // views it looks up.
        initView();
        try {
            // First load. The spinner hides on success, on a parse error and on a network failure.
            // A reply with count 0 only shows a toast and runs neither callback method.
            control(1, new Callback() {
                @Override
                public void onSuccess() {
                    avLoad.hide();
                }

                @Override
                public void onFail() {
                    avLoad.hide();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Page ids "1".."n" come from control. parseInt turns them back into the page to request.
        adPage = new PagerAdapter(getApplicationContext(), arPage, new PagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryModel model) {
                Toast.makeText(ListfilmActivity.this, "Load movies...", Toast.LENGTH_SHORT).show();
                viewAd.Load();

                control(Integer.parseInt(model.getId()), new Callback() {
                    @Override
                    public void onSuccess() {
                        // Scrolls back to the top once the new page is shown.
                        nestCrollView.fullScroll(View.FOCUS_UP);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        // The callbacks are empty, so the screen does not react to any outcome of this load.
        new LoadFanAds().onLoad(getApplicationContext(), new LoadFanAds.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Example: on a TV-show screen, page 3 requests url2 + Constant.getTvShow +
     * "&count=48&page=3". Otherwise id sits between urlx and "&count=".
     */
    public void control(final int page, final Callback callback) {
        RequestUtil util = new RequestUtil();
        if (tvshow) {
            url = url2 + urlx + "&count=" + limit + "&page=" + page;
        } else {
            url = url2 + urlx + id + "&count=" + limit + "&page=" + page;
        }
        util.Get(url, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing "count" or "pages" key throws JSONException, which ends in
                    // callback.onFail.
                    int itemCount = object.getInt("count");
                    final int page_count = object.getInt("pages");
                    if (itemCount > 0) {
                        // TV-show replies go through convertTVShow and all others through convert,
                        // matching the endpoint picked in onCreate.
                        if (tvshow) {
                            arrayList = new DataUtil().convertTVShow(response);
                        } else {
                            arrayList = new DataUtil().convert(response);

                        }
                        // Example: pages = 4 on the first reply creates entries "1" to "4". Any
                        // later reply skips this loop.
                        if (arPage.size() == 0) {
                            for (int i = 0; i < page_count; i++) {
                                CategoryModel model = new CategoryModel();
                                model.setTitle(String.valueOf(i + 1));
                                model.setId(String.valueOf(i + 1));
                                arPage.add(model);
                            }
                        }
                        // A null list leaves the grid as it was and calls neither callback method.
                        if (arrayList != null) {

                            final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
                            try {
                                ListfilmActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MoviesAdapter adapter = new MoviesAdapter(getApplicationContext(), arrayList);
                                        rcMovie.setLayoutManager(manager);
                                        rcMovie.setAdapter(adapter);
                                        // The caller hears of success before the page strip and
                                        // the label below are refreshed.
                                        callback.onSuccess();

                                        // Shadows the outer grid manager, which has already been
                                        // applied to rcMovie.
                                        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                        rcPager.setLayoutManager(manager);
                                        adapter.notifyDataSetChanged();
                                        rcPager.setAdapter(adPage);

                                        // Example: page 1 of 5 shows "Pages (1/5)".
                                        tvPager.setText("Pages (" + page + "/" + page_count + ")");
                                    }
                                });
                            } catch (Exception e) {
                                // Only an exception thrown while posting the runnable lands here,
                                // not one raised inside run.
                                e.printStackTrace();
                                ListfilmActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail();
                                        Toast.makeText(ListfilmActivity.this, "Fail to connect server !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    } else {
                        ListfilmActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    Toast.makeText(ListfilmActivity.this, "Fail to connect server !", Toast.LENGTH_SHORT).show();

                                }catch (Exception e){

                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Runs on the thread that delivered the reply, without runOnUiThread.
                    callback.onFail();
                }
            }

            // Network failure: the caller is told and the same message as a failed load is shown.
            @Override
            public void onFail() {
                callback.onFail();
                Toast.makeText(ListfilmActivity.this, "Fail to connect server !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Result hook for control. It is package-private, and FilmDMCAActivity uses this same
     * interface for its own control calls.
     */
    interface Callback {
        void onSuccess();

        void onFail();
    }

    /**
     * Looks up the views used by control and its callbacks. The grid manager set here is replaced
     * on every successful load.
     */
    private void initView() {
        rcMovie = findViewById(R.id.rcMovie);
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        rcMovie.setLayoutManager(manager);

        rcPager = findViewById(R.id.rcPager);
        nestCrollView = findViewById(R.id.nestCrollView);
        tvPager = findViewById(R.id.tvPager);

        avLoad = findViewById(R.id.avLoad);
        viewAd = findViewById(R.id.viewAd);


    }

}
