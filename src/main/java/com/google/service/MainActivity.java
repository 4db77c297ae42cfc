/*
 * Builds a fullscreen movie browsing screen from views in the main layout. initView binds the
 * views, sets up the carousel, ads, the TV show row and the notice banner from saved preferences.
 * onCreate then compares the saved version with the installed one to decide on an update dialog.
 * The genre rows, genre strip, search and watch button are wired in control, which runs only when
 * the preferences hold "show" equal to "1" and a "packagename" equal to this app's package.
 * loadRecent replaces arrayRecent asynchronously, and the page listener and watch button index
 * that list by the carousel's current item, so both rely on it having loaded.
 */
package com.google.service;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.google.service.activities.DetailActivity;
import com.google.service.activities.ListfilmActivity;
import com.google.service.activities.ProfilesActivity;
import com.google.service.adapter.CategoryAdapter;
import com.google.service.adapter.NewAdapter;
import com.google.service.dialogs.UpdateDialog;
import com.google.service.model.CategoryModel;
import com.google.service.model.Constant;
import com.google.service.model.MoviesModel;
import com.google.service.ultis.DataUtil;
import com.google.service.ultis.Prefs;
import com.google.service.ultis.RequestUtil;
import com.google.service.views.MoviesViews;
import com.google.service.views.MyAds;
import com.google.service.views.TvShowViews;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerView;
import com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Turns the recent-posts response text into the list of MoviesModel items that feeds the
     * carousel.
     */
    private DataUtil dataUtil = new DataUtil();
    private RequestUtil util = new RequestUtil();
    private UltraViewPager.Orientation gravity_indicator;
    /**
     * Default base address; onCreate replaces it with the saved "domain" value before control
     * issues any request, so loadRecent uses the saved one.
     */
    private String url = "https://movies.example/";
    /**
     * Starts empty and is replaced as a whole in loadRecent, not appended to; the carousel
     * adapter, page listener and watch button all read from it.
     */
    private ArrayList<MoviesModel> arrayRecent = new ArrayList<>();
    private AutoCompleteSearchView svText;
    private TextView tvTitle, tvDescription, tvLoadAds, tvNotice;
    private UltraViewPagerView ultraViewpager;
    private MoviesViews rcAction, rcScifi, rcComedy, rcHorror, rcAnimation,
            rcFamily, rcBollyWood, rcMusic, rcFantasy, rcRomance, rcThriller, rcBest, rc2019;
    private TvShowViews tvShowRecent;
    private MyAds adsIn, ads2;
    private NestedScrollView nsTop;
    private RecyclerView rcGenres;
    private LinearLayout bnWatch, layout_notice;
    private RecyclerView pullLoadMoreRecyclerView;
    private FrameLayout btnProfiles;
    private TextView tvLink;
    private CardView btnWatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The isTablet resource value picks the locked orientation: landscape on tablets, portrait
        // otherwise.
        if (getResources().getBoolean(R.bool.isTablet)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Has to come before initView, since every findViewById there needs this layout inflated.
        setContentView(R.layout.activity_main);
        initView();
        url = new Prefs(getApplicationContext()).getString("domain", "https://movies.example/");
        try {


            // getPackageInfo can throw NameNotFoundException; that lands in the outer catch and
            // skips the update check entirely.
            String versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Defaults to the installed versionName, so when no "version" is saved the comparison
            // below matches and no dialog appears.
            String version = new Prefs(getApplicationContext()).getString("version", versionName);
            // An empty default means the dialog receives an empty link when none was saved.
            String link = new Prefs(getApplicationContext()).getString("link", "");
            try {

                // Equal versions need no action; any difference, older or newer, opens the update
                // dialog.
                if (version.equals(versionName)) {

                } else {
                    // onCreate already runs on the UI thread, so this posts nothing and runs the
                    // dialog at once; errors from showing it are swallowed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                new UpdateDialog().showDialog(MainActivity.this, link);
                            } catch (Exception e) {

                            }
                        }
                    });


                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both preference checks must pass for control to run; otherwise only what initView set up
        // is shown, with no genre rows, genre strip, search handling or watch button action.
        if (new Prefs(getApplicationContext()).getString("show", "0").equals("1")) {
            if (new Prefs(getApplicationContext()).getString("packagename", "").equals(getPackageName()))
                control();
        }

    }


    /**
     * Wires the data-driven parts of the screen. loadRecent returns before its data arrives, so
     * the page listener below may fire while arrayRecent is still empty.
     */
    public void control() {
        loadRecent(this);
        getCat();
        ultraViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reads the carousel's current item rather than the callback index, and updates
                // the title and description from the matching entry in arrayRecent.
                tvTitle.setText(arrayRecent.get(ultraViewpager.getCurrentItem()).getTitle());
                tvDescription.setText(arrayRecent.get(ultraViewpager.getCurrentItem()).getDescription());


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

//load category


        rcScifi.Load(this, "sci-fi", "Sci-fi movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        // Each row gets a category key and a heading; the callbacks are empty, so a failed load
        // leaves the row in whatever state MoviesViews puts it.
        rcBest.Load(this, "cinema", "Maybe you want to watch", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcAction.Load(this, "action", "Action movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        // The key here is a year, not a genre name, and is passed the same way as the genre keys.
        rc2019.Load(this, "2019", "2019 movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        rcComedy.Load(this, "comedy", "Comedy movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcHorror.Load(this, "horror", "Horror movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        rcAnimation.Load(this, "animation", "Animation movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        rcFamily.Load(this, "family", "Family movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcBollyWood.Load(this, "bollywood", "Bollywood movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcMusic.Load(this, "music", "Music movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        rcFantasy.Load(this, "fantasy", "Fantasy movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcRomance.Load(this, "romance", "Romance movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcThriller.Load(this, "thriller", "Thriller movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        // Only a submitted query acts. It opens ListfilmActivity with Constant.getSearch as "url"
        // and the query text as "id", for example "batman" becomes the "id" extra.
        svText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Intent i = new Intent(getApplicationContext(), ListfilmActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("url", Constant.getSearch);
                i.putExtra("id", s);
                startActivity(i);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning true marks typing as handled, so each keystroke is consumed with no
                // action.
                return true;
            }
        });
        // Copies nine fields of the current carousel entry into extras for DetailActivity. Any
        // exception, such as an empty arrayRecent, is printed and no activity starts.
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                    intent.putExtra("id", arrayRecent.get(ultraViewpager.getCurrentItem()).getId());
                    intent.putExtra("link", arrayRecent.get(ultraViewpager.getCurrentItem()).getLink());
                    intent.putExtra("title", arrayRecent.get(ultraViewpager.getCurrentItem()).getTitle());
                    intent.putExtra("banner", arrayRecent.get(ultraViewpager.getCurrentItem()).getBanner());
                    intent.putExtra("poster", arrayRecent.get(ultraViewpager.getCurrentItem()).getPoster());
                    intent.putExtra("description", arrayRecent.get(ultraViewpager.getCurrentItem()).getDescription());
                    intent.putExtra("views", arrayRecent.get(ultraViewpager.getCurrentItem()).getViews());
                    intent.putExtra("rate", arrayRecent.get(ultraViewpager.getCurrentItem()).getRate());
                    intent.putExtra("quality", arrayRecent.get(ultraViewpager.getCurrentItem()).getQuality());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Requests the five most recent posts from the configured domain. On success the parsed list
     * replaces arrayRecent and the carousel is rebuilt on the UI thread; on failure nothing
     * changes.
     */
    private void loadRecent(final Activity activity) {
        util.Get(url + "?json=get_recent_posts&count=5", new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Assigns the field directly, so the page listener and watch button see the
                    // new list as soon as this line runs, even before the adapter is replaced.
                    arrayRecent = dataUtil.convert(result);
                    // convert may yield null; in that case the adapter is left unchanged.
                    if (arrayRecent != null) {
                        /**
                         * Run on UI thread
                         */
                        try {
                            // The adapter swap and the visibility change touch views, so they are
                            // posted to the UI thread from the request callback.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    NewAdapter adapter = new NewAdapter(getApplicationContext(), arrayRecent);
                                    ultraViewpager.setAdapter(adapter);
                                    // The watch button is made visible only after the carousel has
                                    // an adapter backed by the loaded list.
                                    btnWatch.setVisibility(View.VISIBLE);

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {

            }
        });
    }





    /**
     * Binds views and starts the work that does not depend on the "show" gate: the ad views, the
     * notice banner and the TV show row all load here regardless of preferences.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        svText = findViewById(R.id.svText);
        // The runnable fires after 6789 ms, long after tvLoadAds is bound further down this
        // method, so the field is set by the time it is used.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvLoadAds.setVisibility(View.GONE);
            }
        }, 6789);
        ultraViewpager = findViewById(R.id.ultraViewpager);

        //if you want to config UltraViewPager
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);


        // Each page takes 0.65 of the pager width, so parts of the neighbouring pages show at the
        // sides.
        ultraViewpager.setMultiScreen(0.65f);

        // With looping on, swiping past the last recent item wraps back to the first.
        ultraViewpager.setEnableLoop(true);

        // A ratio of 1.0 makes each page's height equal to its width.
        ultraViewpager.setItemRatio(1.0f);

        // The transformer scales and depth-shifts pages as they scroll; the true argument sets the
        // drawing order used for that effect.
        ultraViewpager.setPageTransformer(true, new UltraDepthScaleTransformer());
        rcAction = findViewById(R.id.rcAction);
        rcScifi = findViewById(R.id.rcScifi);
        rcComedy = findViewById(R.id.rcComedy);
        rcHorror = findViewById(R.id.rcHorror);
        rcAnimation = findViewById(R.id.rcAnimation);
        rcFamily = findViewById(R.id.rcFamily);
        btnWatch = findViewById(R.id.btnWatch);
        layout_notice = findViewById(R.id.layout_notice);
        rcGenres = findViewById(R.id.rcGenres);
        btnProfiles = findViewById(R.id.btnProfiles);
        btnProfiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(getApplicationContext(), ProfilesActivity.class);
                startActivity(intent);
            }
        });
        tvLoadAds = findViewById(R.id.tvLoadAds);
        tvNotice = findViewById(R.id.tvNotice);
        nsTop = findViewById(R.id.nsTop);
        String notice = new Prefs(getApplicationContext()).getString("notice","");
        // An empty saved notice hides both the text and its container; the text is still set
        // afterwards, which is harmless while hidden.
        if (notice.length()<1){
            tvNotice.setVisibility(View.GONE);
            layout_notice.setVisibility(View.GONE);
        }
        tvNotice.setText(notice);
        rcBollyWood = findViewById(R.id.rcBollyWood);
        rcMusic = findViewById(R.id.rcMusic);
        rcFantasy = findViewById(R.id.rcFantasy);
        rcRomance = findViewById(R.id.rcRomance);
        rcThriller = findViewById(R.id.rcThriller);
        rcBest = findViewById(R.id.rcBest);
        rc2019 = findViewById(R.id.rc2019);
        tvLink = findViewById(R.id.tvLink);

        // An empty title hides the link view; otherwise the title becomes its text.
        String notice_title = new Prefs(getApplicationContext()).getString("notice_title","");
        if (notice_title.length()<1){
            tvLink.setVisibility(View.GONE);
        }else {
            tvLink.setText(notice_title);
        }
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A link must be longer than one character to open; the value is read again from
                // preferences on each tap, so a newly saved link applies without rebuilding the
                // view.
                if (new Prefs(getApplicationContext()).getString("notice_link","").length()>1) {
                    Intent  i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(new Prefs(getApplicationContext()).getString("notice_link","")));
                    startActivity(i);
                }
            }
        });

        // adsIn is looked up outside the try, ads2 inside; in both cases a failing load is
        // swallowed so the rest of initView still runs.
        adsIn = findViewById(R.id.adsIn);
        try {
            adsIn.Load(this, new MyAds.Callback() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail() {

                }
            });
        } catch (Exception e) {

        }
        try {
            ads2 = findViewById(R.id.ads2);
            ads2.Load(this, new MyAds.Callback() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail() {

                }
            });
        } catch (Exception e) {

        }

        // The TV show row loads here, before the gate in onCreate, so it appears even when control
        // never runs.
        tvShowRecent = findViewById(R.id.tvShowRecent);
        tvShowRecent.Load(this, "tvShow", "TV Show", new TvShowViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
    }
    /**
     * Fills the horizontal genre strip from a fixed list of 22 names. Each entry keeps its name as
     * the title and the lowercase form as the id, for example "Sci-fi" gives id "sci-fi" and
     * "Reality-TV" gives "reality-tv".
     */
    public void getCat() {
        final ArrayList<CategoryModel> arrayCat = new ArrayList<>();
        String[] listCategory = {
                "Action",
                "Animation",
                "Adventure",
                "Biography",
                "Bollywood",
                "Comedy",
                "Crime",
                "Drama",
                "Family",
                "Fantasy",
                "History",
                "Horror",
                "Music",
                "Musical",
                "Mystery",
                "Reality-TV",
                "Romance",
                "Sci-fi",
                "Short",
                "Sport",
                "Thriller",
                "Western",
        };

        for (int i = 0; i < listCategory.length; i++) {

            CategoryModel categoryModel = new CategoryModel();
            categoryModel.setTitle(listCategory[i]);
            categoryModel.setId(listCategory[i].toLowerCase());
            arrayCat.add(categoryModel);
        }
        // control calls this on the UI thread, so the runnable runs immediately; the wrapper only
        // matters if it is called from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager mlayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                rcGenres.setLayoutManager(mlayoutManager);
                CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(), arrayCat);
                adapter.notifyDataSetChanged();
                rcGenres.setAdapter(adapter);
                // The strip's size does not change with its contents, which lets RecyclerView skip
                // relayout of the strip itself on adapter changes.
                rcGenres.setHasFixedSize(true);
                // Turning off nested scrolling stops the horizontal strip from taking part in the
                // enclosing layout's nested vertical scrolling.
                rcGenres.setNestedScrollingEnabled(false);
            }
        });


    }

}
