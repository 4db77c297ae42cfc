/*
 * Shows one title's details from intent extras and lets the user play, download or favorite it.
 * The extras decide the mode: a "server" list gives one row per stream URL, an "eptitle" list
 * gives episode rows whose slug is resolved over the network, and with neither the title's own
 * link is played. Every play path either goes through Play, which records history in
 * DatabaseHelper and opens WatchActivity, or hands the URL to an external player package named in
 * Prefs. The fields filled in onCreate are shared by every click listener and by Play.
 */
package com.google.service.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.service.R;
import com.google.service.adapter.EpAdapter;
import com.google.service.adapter.StreamAdapter;
import com.google.service.dialogs.InstallPackage;
import com.google.service.dialogs.RateDialog;
import com.google.service.model.CategoryModel;
import com.google.service.model.Constant;
import com.google.service.model.Episode;
import com.google.service.ultis.DataUtil;
import com.google.service.ultis.DatabaseHelper;
import com.google.service.ultis.Prefs;
import com.google.service.ultis.RequestUtil;
import com.google.service.views.MoviesViews;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Each play request is routed by checking arrayStream first, then arEptitle, then the configured
 * player.
 */
public class DetailActivity extends AppCompatActivity {
    private ImageView imgPoster,imgBanner,imgShadow,imgAdd;
    /**
     * These defaults are overwritten in onCreate by intent extras, so a missing extra leaves the
     * field null rather than the default shown here.
     */
    private String link="";
    private String title="";
    private String description="";
    private String poster="";
    private String banner="";
    private String views="";
    private String rate="8.0";
    private String quality="HD";
    private TextView tvTitle,tvDescription,tvQuality,tvRate,tvView,btnCloseStream;
    private Button btnPlay;
    private MoviesViews movieRomance;
    private TextView tvLoadAds;
    private LinearLayout btnDownload,btnFavorite;
    private DatabaseHelper helper;
    private String id="1";
    /**
     * Tracks whether this id is a favorite; btnFavorite flips it and picks between insert and
     * delete from it.
     */
    private Boolean isadd=false;
    private RecyclerView rcStream;
    private FrameLayout layout_stream;
    /**
     * Becomes null when the "server" extra is absent, and that null is what selects episode or
     * single-link mode.
     */
    private ArrayList<String> server =new ArrayList<>();
    private ArrayList<CategoryModel> arrayStream =new ArrayList<>();
    /**
     * Titles and slugs are paired by index, so arEpSlug needs at least as many entries as
     * arEptitle.
     */
    private ArrayList<String> arEptitle =new ArrayList<>();
    private ArrayList<String> arEpSlug =new ArrayList<>();
    private String epcount;
    /**
     * Written from the episode request callback and read later inside the Runnable that launches
     * WatchActivity.
     */
    String playerep=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The isTablet resource lets tablets lock to landscape and phones to portrait.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_detail);
        initView();
        tvLoadAds.setVisibility(View.GONE);
        // Everything that reads extras sits in this try, so any exception, such as a null title
        // reaching replaceAll, shows a toast and finishes the activity.
        try {
            helper=new DatabaseHelper(getApplicationContext());
            Intent intent=getIntent();
            link=intent.getStringExtra("link");
            id=intent.getStringExtra("id");
            title=intent.getStringExtra("title");
            // Changes the HTML numeric entity &#8217; to a plain apostrophe before the title is
            // shown or stored.
            title=title.replaceAll("&#8217;","'");
            description=intent.getStringExtra("description");
            poster=intent.getStringExtra("poster");
            banner=intent.getStringExtra("banner");
            views=intent.getStringExtra("views");
            rate=intent.getStringExtra("rate");
            quality=intent.getStringExtra("quality");
            epcount=intent.getStringExtra("epcount");
            server=intent.getStringArrayListExtra("server");
            arEptitle=intent.getStringArrayListExtra("eptitle");
            arEpSlug=intent.getStringArrayListExtra("epslug");
            tvDescription.setText(description);
            tvTitle.setText(title);
            tvRate.setText(rate);
            // The views extra is read but not displayed, and the label is always "1M+".
            tvView.setText("1M+");

            // Series carry an episode count, which replaces the quality label; for example,
            // epcount "12" shows "Episode : 12".
            if(epcount!=null){
                tvQuality.setText("Episode : "+epcount);
            }else {
                tvQuality.setText(quality);
            }

            Glide.with(getApplicationContext()).load(poster).into(imgPoster);
            Glide.with(getApplicationContext()).load(banner).into(imgBanner);

            // One row per server URL, labelled by position. For example, two URLs give "Server
            // Stream 1" and "Server Stream 2", each with the URL kept in the model id.
            if(server!=null){
                for(int i=0;i<server.size();i++){
                    CategoryModel model=new CategoryModel();
                    model.setId(server.get(i));
                    model.setTitle("Server Stream "+(i+1));
                    arrayStream.add(model);
                }


                // onCreate already runs on the main thread, so this Runnable is executed at once
                // and not deferred.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(arrayStream!=null){
                            LinearLayoutManager layoutManager =
                                    new LinearLayoutManager(getApplicationContext(),
                                            LinearLayoutManager.VERTICAL,false);

                            rcStream.setLayoutManager(layoutManager);
                            StreamAdapter adapt=new StreamAdapter(getApplicationContext(), arrayStream, new StreamAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(CategoryModel item) {

                                    // A stored player name longer than one character means an
                                    // external player app is configured. Otherwise the in-app
                                    // WatchActivity is used through Play.
                                    if( new Prefs(getApplicationContext()).getString("player","").length()>1){



                                        PackageManager pm = getPackageManager();
                                        String packageName=new Prefs(getApplicationContext()).getString("player","");
                                        if (isPackageInstalled(packageName, pm)){
                                            Intent intent = new Intent();
                                            // The target activity name is the package plus
                                            // ".PlayerWatchActivity"; for example, "a.b" becomes
                                            // "a.b.PlayerWatchActivity". This app's package name
                                            // is passed along as an extra.
                                            intent.setComponent(new ComponentName(packageName, packageName + ".PlayerWatchActivity"));
                                            intent.putExtra("link", item.getId() );
                                            intent.putExtra("packagename", getPackageName() );
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                        else {
                                            // If the configured player is not installed, the user
                                            // is offered a dialog for that package instead of
                                            // playback.
                                            new InstallPackage().showDialog(DetailActivity.this,packageName);
                                        }


                                    }else {
                                        Play(item.getId());
                                    }
                                }
                            });

                            adapt.notifyDataSetChanged();
                            rcStream.setAdapter(adapt);
                            rcStream.setHasFixedSize(true);
                        }
                    }
                });
            }
            else if(arEptitle!=null){

                ArrayList<Episode> list=new ArrayList<>();
                for(int i=0;i<arEptitle.size();i++){
                    Episode episode=new Episode();
                    episode.setTitle(arEptitle.get(i));
                    episode.setSlug(arEpSlug.get(i));
                    list.add(episode);
                }

                // This base URL is read once, and every episode request in this screen reuses it.
                String url= new Prefs(getApplicationContext()).getString("domain", "https://streaming.example/");

                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(getApplicationContext(),
                                LinearLayoutManager.VERTICAL,false);

                rcStream.setLayoutManager(layoutManager);
                EpAdapter adapt=new EpAdapter(getApplicationContext(),list, new EpAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Episode item) {
                        Toast.makeText(DetailActivity.this,"Getting server...", Toast.LENGTH_SHORT).show();

                        // For example, with base "B" and slug "s1", the request goes to B +
                        // Constant.getEpisode + "s1&count=15".
                        new RequestUtil().Get(url+Constant.getEpisode + item.getSlug() + "&count=15", new RequestUtil.CallbackRequest() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    // Only a parsed link longer than one character opens the
                                    // player. A null or shorter result, a parse exception or a
                                    // failed request each show "Cant get server".
                                    playerep = new DataUtil().getEpisode(response);

                                    if(playerep!=null&&playerep.length()>1) {
                                        try {
                                            // The launch is posted with runOnUiThread so that
                                            // starting the activity happens on the main thread
                                            // whichever thread the callback arrives on.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent=new Intent(DetailActivity.this.getApplicationContext(),WatchActivity.class);
                                                    intent.putExtra("link",playerep);
                                                    startActivity(intent);
                                                }
                                            });
                                        } catch (Exception e) {
                                            Toast.makeText(DetailActivity.this,"Cant get server ",Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        }
                                    }else {
                                        Toast.makeText(DetailActivity.this,"Cant get server ",Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(DetailActivity.this,"Cant get server ",Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail() {
                                Toast.makeText(DetailActivity.this,"Cant get server ",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                adapt.notifyDataSetChanged();
                rcStream.setAdapter(adapt);
                rcStream.setHasFixedSize(true);
                rcStream.setNestedScrollingEnabled(false);

            }


            // The initial favorite state comes from a Prefs key built from the id; for example, id
            // "42" reads "add_faovrite42". The toggle below changes only isadd and the database.
            isadd=new Prefs(getApplicationContext()).getBoolean("add_faovrite"+id,false);
            if(isadd){
                Glide.with(getApplicationContext()).load(R.drawable.ic_favorite_w).into(imgAdd);
            }else {
                imgAdd.setImageResource(R.drawable.ic_rate);
            }

            // The "May be you like" row is loaded only when the configured player package is
            // installed, and is hidden otherwise.
            PackageManager pm = getPackageManager();
            String packageName=new Prefs(getApplicationContext()).getString("player","");
            if (isPackageInstalled(packageName, pm)){
                movieRomance.Load(this, "romance", "May be you like !", new MoviesViews.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }else {
                movieRomance.setVisibility(View.GONE);
            }

            btnFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Favorites are stored only for single titles. When an episode list is
                    // present, the click just shows a toast.
                    if(arEptitle==null){
                        try {
                            helper.openDataBase();
                            // The time is taken in whole seconds since the epoch and parsed to int
                            // for the database call.
                            String dateTime= Long.valueOf(System.currentTimeMillis()/1000).toString();
                            if(!isadd){
                                helper.InsertFavorite(getApplicationContext(),id,title,description,banner,poster,link,rate,quality, Integer.parseInt(dateTime));
                                imgAdd.setImageResource(R.drawable.ic_favorite_w);
                                isadd=true;
                                // The database is opened for each toggle and closed at the end of
                                // either branch.
                                helper.close();
                            }else {
                                imgAdd.setImageResource(R.drawable.ic_rate);
                                helper.DeleteFavorite(getApplicationContext(),id);
                                isadd=false;
                                helper.close();
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(DetailActivity.this,"Add favorite TV Shot in comming soon !",Toast.LENGTH_SHORT).show();
                    }

                }
            });

            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Toast.makeText(DetailActivity.this,"Load server . please wait !",Toast.LENGTH_SHORT).show();
                        // The download URL comes from swapping each "video" in the link for
                        // "download"; for example, ".../video/9" becomes ".../download/9". The
                        // result is opened with ACTION_VIEW.
                        String downlink=link.replace("video","download");

                        if(downlink!=null){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(downlink));
                            startActivity(intent);
                        }
                    }catch (Exception e){
                    }
                }
            });
            btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The "watchx" counter goes up on each press while it is 6 or less. From the
                    // eighth press on it stays at 7, and each press shows the rate dialog until
                    // the "rate" preference is true.
                    int watchCount= new Prefs(getApplicationContext()).getInteger("watchx",0);
                    if(watchCount>6){
                        if(!new Prefs(getApplicationContext()).getBoolean("rate",false)){
                            try {
                                String storeLink="https://play.google.com/store/apps/details?id="+getPackageName();
                                RateDialog raDialog = new RateDialog();
                                raDialog.showDialog(DetailActivity.this, storeLink);
                            }catch (Exception exception){

                            }

                        }else {
                            // The routing is the same in both branches: the stream or episode list
                            // opens the overlay, and otherwise the title's link goes to the
                            // external player or to Play.
                            if(arrayStream!=null&&arrayStream.size()>0){
                                layout_stream.setVisibility(View.VISIBLE);
                            }else if(arEptitle!=null){
                                layout_stream.setVisibility(View.VISIBLE);
                            }else {


                                if( new Prefs(getApplicationContext()).getString("player","").length()>1){



                                    PackageManager pm = getPackageManager();
                                    String packageName=new Prefs(getApplicationContext()).getString("player","");
                                    if (isPackageInstalled(packageName, pm)){
                                        Intent intent = new Intent();
                                        intent.setComponent(new ComponentName(packageName, packageName + ".PlayerWatchActivity"));
                                        intent.putExtra("link", link );
                                        intent.putExtra("packagename", getPackageName() );
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                    else {
                                        new InstallPackage().showDialog(DetailActivity.this,packageName);
                                    }


                                }else {
                                    Play(link);
                                }

                            }
                        }
                    }else {

                        // Only presses made before the threshold add to the counter.
                        new Prefs(getApplicationContext()).setInteger("watchx",watchCount+1);

                        if(arrayStream!=null&&arrayStream.size()>0){
                            layout_stream.setVisibility(View.VISIBLE);
                        }else if(arEptitle!=null){
                            layout_stream.setVisibility(View.VISIBLE);
                        }else {



                            if( new Prefs(getApplicationContext()).getString("player","").length()>1){



                                PackageManager pm = getPackageManager();
                                String packageName=new Prefs(getApplicationContext()).getString("player","");
                                if (isPackageInstalled(packageName, pm)){
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(packageName, packageName + ".PlayerWatchActivity"));
                                    intent.putExtra("link", link );
                                    intent.putExtra("packagename", getPackageName() );
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                                else {
                                    new InstallPackage().showDialog(DetailActivity.this,packageName);
                                }


                            }else {
                                Play(link);
                            }

                        }

                    }

                }
            });

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"Something error !",Toast.LENGTH_SHORT).show();
            finish();
        }
    }



    /**
     * Reports whether the package is installed by checking if getPackageInfo throws
     * NameNotFoundException.
     */
    private  boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * In stream mode it records history with the chosen server URL and plays that URL. In
     * single-link mode it records and plays link. When an episode list is present it does nothing.
     */
    private void Play(String urlstream) {
        if(arrayStream!=null&&arrayStream.size()>0){
            try {
                // A new helper is created for each call and replaces the field, then closed after
                // the history insert. The player still launches if the insert throws SQLException.
                helper=new DatabaseHelper(getApplicationContext());
                helper.openDataBase();

                String dateTime= Long.valueOf(System.currentTimeMillis()/1000).toString();

                helper.InsertHistory(getApplicationContext(),id,title,description,banner,poster,urlstream,rate,quality,Integer.parseInt(dateTime));
                helper.close();
            }catch ( SQLException e){
                e.printStackTrace();
            }
            Intent intent=new Intent(getApplicationContext(),WatchActivity.class);
            intent.putExtra("link",urlstream);
            startActivity(intent);
        }else if(arEptitle==null){
            try {
                helper=new DatabaseHelper(getApplicationContext());
                helper.openDataBase();

                String dateTime= Long.valueOf(System.currentTimeMillis()/1000).toString();

                helper.InsertHistory(getApplicationContext(),id,title,description,banner,poster,link,rate,quality,Integer.parseInt(dateTime));
                helper.close();
            }catch ( SQLException e){
                e.printStackTrace();
            }
            Intent intent=new Intent(getApplicationContext(),WatchActivity.class);
            intent.putExtra("link",link);
            startActivity(intent);
        }
    }

    /**
     * Binds every view field, so it must run before onCreate touches any of them.
     */
    private void initView() {
        imgBanner=findViewById(R.id.imgBanner);
        imgShadow=findViewById(R.id.imgShadow);
        imgPoster=findViewById(R.id.imgPoster);
        tvTitle=findViewById(R.id.tvTitle);
        tvDescription=findViewById(R.id.tvDescription);
        tvQuality=findViewById(R.id.tvQuality);
        tvRate=findViewById(R.id.tvRate);
        tvView=findViewById(R.id.tvView);
        btnPlay=findViewById(R.id.btnPlay);
        movieRomance=findViewById(R.id.movieRomance);
        tvLoadAds=findViewById(R.id.tvLoadAds);
        btnDownload=findViewById(R.id.btnDownload);
        btnFavorite=findViewById(R.id.btnFavorite);
        imgAdd=findViewById(R.id.imgAdd);
        btnCloseStream=findViewById(R.id.btnCloseStream);
        rcStream=findViewById(R.id.rcStream);
        layout_stream=findViewById(R.id.layout_stream);

        // The stream or episode overlay stays hidden until a play press finds a list to show.
        layout_stream.setVisibility(View.GONE);

        btnCloseStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_stream.setVisibility(View.GONE);
            }
        });

        // Consume clicks so they don't reach the views behind the overlay
        layout_stream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }
}
