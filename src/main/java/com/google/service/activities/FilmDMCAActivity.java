/*
 * Shows a paged grid of movies, three per row, for the fixed category id "china", fetched from the
 * server whose base address is the "domain" preference, with a horizontal strip of page-number
 * buttons. onCreate sets up the views, requests page 1 through control, then builds the page-strip
 * adapter; each tap in that strip calls control again for the chosen page. control builds the
 * request URL, parses the JSON reply and posts the grid, the page strip and the "Pages (x/y)"
 * label to the UI thread. Each time the screen resumes, it checks whether the package named by the
 * "player" preference is installed and, if so, starts MainActivity and closes itself.
 */
package com.google.service.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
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

import com.google.service.MainActivity;
import com.google.service.R;
import com.google.service.adapter.MoviesAdapter;
import com.google.service.adapter.PagerAdapter;
import com.google.service.model.CategoryModel;
import com.google.service.model.Constant;
import com.google.service.model.MoviesModel;
import com.google.service.ultis.DataUtil;
import com.google.service.ultis.Prefs;
import com.google.service.ultis.RequestUtil;
import com.google.service.views.NativeExpressViews;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FilmDMCAActivity extends AppCompatActivity {
    private RecyclerView rcMovie, rcPager;
    private NestedScrollView nestCrollView;
    private TextView tvPager, btnInstallAD;
    private AVLoadingIndicatorView avLoad;
    private PagerAdapter adPage;
    private NativeExpressViews viewAd;
    /**
     * Movies of the page loaded last. Each successful reply replaces this list with a new one
     * instead of appending to it.
     */
    ArrayList<MoviesModel> arrayList = new ArrayList<>();
    private String id = "";
    /**
     * Sent as the count parameter of every request.
     */
    private int limit = 48;
    private String urlx = Constant.getCat;
    /**
     * Page-number entries for the strip. They are filled only from the first reply's "pages" value
     * and reused afterwards, so the strip does not change when a later reply reports a different
     * page count.
     */
    private ArrayList<CategoryModel> arPage = new ArrayList<>();
    /**
     * Base URL read from the "domain" preference in onCreate. SplashActivity stores that
     * preference from its config reply; if it was never stored, the default given here is used.
     */
    private String url2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are locked to landscape and phones to portrait, chosen by the isTablet boolean
        // resource.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_film_dmca);
        // Fixed category id appended after urlx, so every request from this screen asks for the
        // same category.
        id = "china";
        url2 = new Prefs(getApplicationContext()).getString("domain",  "https://movies.example/");
        // initView must run before control, because the callbacks and the posted runnable use
        // rcMovie, rcPager, tvPager and avLoad.
        initView();
        try {
            // First load. The spinner is hidden on success and on a JSON or network failure. When
            // the server reports a count of 0, only a toast is shown and neither callback method
            // runs.
            control(1, new ListfilmActivity.Callback() {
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

        // adPage is assigned after the first control call. The page strip reads adPage only
        // inside the UI runnable that the response posts.
        adPage = new PagerAdapter(getApplicationContext(), arPage, new PagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryModel model) {
                Toast.makeText(FilmDMCAActivity.this, "Load movies...", Toast.LENGTH_SHORT).show();
                viewAd.Load();
                // Page ids are the strings "1".."n" built in control, so parseInt gets back the
                // page number.
                control(Integer.parseInt(model.getId()), new ListfilmActivity.Callback() {
                    @Override
                    public void onSuccess() {
                        // Jumps the scroll view back to the top after a new page loads.
                        nestCrollView.fullScroll(View.FOCUS_UP);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });

    }

    public void control(final int page, final ListfilmActivity.Callback callback) {
        // Example: for page 2 the request is url2 + urlx + "china&count=48&page=2". All view work
        // in the reply handler is posted with runOnUiThread.
        new RequestUtil().Get(url2 + urlx + id + "&count=" + limit + "&page=" + page, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Both "count" and "pages" must be present. If either is missing, getInt
                    // throws JSONException and the catch at the end reports onFail.
                    int itemCount = object.getInt("count");
                    final int page_count = object.getInt("pages");
                    // A count of 0 or less is treated as no data and only shows the error toast.
                    if (itemCount > 0) {
                        arrayList = new DataUtil().convert(response);
                        // Example: on the first reply with pages = 3, the strip gets entries whose
                        // title and id are "1", "2" and "3". Later replies skip this loop because
                        // arPage is no longer empty.
                        if (arPage.size() == 0) {
                            for (int i = 0; i < page_count; i++) {
                                CategoryModel model = new CategoryModel();
                                model.setTitle(String.valueOf(i + 1));
                                model.setId(String.valueOf(i + 1));
                                arPage.add(model);
                            }
                        }
                        // A null list from DataUtil leaves the screen unchanged and calls neither
                        // callback method.
                        if (arrayList != null) {
                            final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
                            try {
                                FilmDMCAActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new adapter is built for every page instead of
                                        // updating the old one.
                                        MoviesAdapter adapter = new MoviesAdapter(getApplicationContext(), arrayList);
                                        rcMovie.setLayoutManager(manager);
                                        rcMovie.setAdapter(adapter);
                                        // callback.onSuccess runs right after the grid is set,
                                        // before the page strip and the label are refreshed.
                                        callback.onSuccess();

                                        // This local LinearLayoutManager shadows the outer grid
                                        // manager, which was already applied to rcMovie above.
                                        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                        rcPager.setLayoutManager(manager);
                                        adapter.notifyDataSetChanged();
                                        // adPage is attached again on each load. It wraps arPage,
                                        // which was filled before this runnable was posted.
                                        rcPager.setAdapter(adPage);

                                        // Example: loading page 2 of 3 shows "Pages (2/3)".
                                        tvPager.setText("Pages (" + page + "/" + page_count + ")");
                                    }
                                });
                            } catch (Exception e) {
                                // Catches only exceptions thrown while posting the runnable, not
                                // errors raised later inside its run method.
                                e.printStackTrace();
                                FilmDMCAActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail();
                                        Toast.makeText(getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    } else {
                        FilmDMCAActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    Toast.makeText(getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();

                                }catch (Exception e){

                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Called directly on the thread that delivered the reply, not posted to the UI
                    // thread.
                    callback.onFail();
                }
            }

            // Network failure: the caller is told and the same message as a failed load is shown.
            @Override
            public void onFail() {
                callback.onFail();
                Toast.makeText(getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    interface Callback {
        void onSuccess();

        void onFail();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including when the user returns from the store page opened by
        // btnInstallAD. Once the package named by "player" is installed, MainActivity starts in a
        // new task and this screen finishes.
        PackageManager packageManager = getPackageManager();
        if (isPackageInstalled(new Prefs(getApplicationContext()).getString("player",""), packageManager)) {

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Reports true when getPackageInfo finds the package and false on NameNotFoundException. Other
     * exceptions are not caught here.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        boolean installed;
        try {
            packageManager.getPackageInfo(packagename, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
    private void initView() {
        rcMovie = findViewById(R.id.rcMovie);
        // Gives rcMovie a 3-column grid before any data arrives. control replaces it with a new
        // one on each load.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        rcMovie.setLayoutManager(manager);

        rcPager = findViewById(R.id.rcPager);
        nestCrollView = findViewById(R.id.nestCrollView);
        tvPager = findViewById(R.id.tvPager);

        avLoad = findViewById(R.id.avLoad);
        viewAd = findViewById(R.id.viewAd);
        btnInstallAD = findViewById(R.id.btnInstallAD);
        btnInstallAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for the package named by the "player" preference, the
                // same package onResume checks for.
                String url = "https://play.google.com/store/apps/details?id=" + new Prefs(getApplicationContext()).getString("player","");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }
}
