/*
 * Shows the user's favorites in a horizontal list and the viewing history in a grid of three
 * columns, both read from the local database through DatabaseHelper in onCreate. Each section
 * opens the database, reads its list, fills its RecyclerView and closes the database again.
 * tvLoadAds is hidden when the ad load reports close or failure, and a 4567 ms timer hides it
 * regardless. A button opens FavoriteActivity.
 */
package com.google.service.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.service.R;
import com.google.service.adapter.MoviesAdapter;
import com.google.service.model.MoviesModel;
import com.google.service.ultis.DatabaseHelper;
import com.google.service.ultis.LoadFanAds;

import java.sql.SQLException;
import java.util.ArrayList;

public class ProfilesActivity extends AppCompatActivity {
    private RecyclerView rcFavorite, rcHistory;
    private NestedScrollView nsTop;
    private MoviesAdapter adapter;
    private TextView tvLoadAds, btnMoreFavorite;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profiles);
        initView();
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
        try {
            // If openDataBase or the query throws SQLException, the catch skips the rest of this
            // block, so rcFavorite gets no adapter and close is not reached.
            helper.openDataBase();
            final ArrayList<MoviesModel> list = helper.GetFavorite(66);
            // The adapter is created and set before the null check below, so a null list is still
            // passed to MoviesAdapter.
            adapter = new MoviesAdapter(getApplicationContext(), list);
            rcFavorite.setAdapter(adapter);
            if (list != null) {
                final LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                try {
                    // onCreate already runs on the UI thread, so runOnUiThread runs this block at
                    // once instead of posting it.
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                            rcFavorite.setLayoutManager(manager);
                            rcFavorite.setBackgroundColor(Color.parseColor("#141414"));
                        }
                    });
                } catch (Exception e) {

                }
            }
            helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Only onClose and onFail hide the label. A successful load leaves it for the timer below.
        new LoadFanAds().onLoad(getApplicationContext(), new LoadFanAds.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onClose() {
                tvLoadAds.setVisibility(View.GONE);

            }

            @Override
            public void onFail() {
                tvLoadAds.setVisibility(View.GONE);

            }
        });

        try {
            // Opened again because the favorites block closed the database after reading.
            helper.openDataBase();
            final ArrayList<MoviesModel> arrayList = helper.GetHistory(30);
            if (arrayList != null) {
                final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
                try {
                    ProfilesActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MoviesAdapter adapter = new MoviesAdapter(getApplicationContext(), arrayList);
                            adapter.notifyDataSetChanged();
                            rcHistory.setLayoutManager(manager);
                            rcHistory.setAdapter(adapter);
                        }
                    });
                } catch (Exception e) {

                }
            }
            helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Hides the label after 4567 ms, about 4.6 seconds, even if the ad never reports close or
        // failure.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvLoadAds.setVisibility(View.GONE);
            }
        }, 4567);
    }

    private void initView() {
        rcFavorite = findViewById(R.id.rcFavorite);
        rcHistory = findViewById(R.id.rcHistory);

        // With nested scrolling off, both lists move with the outer NestedScrollView instead of
        // scrolling on their own.
        rcFavorite.setNestedScrollingEnabled(false);
        rcFavorite.setHasFixedSize(true);

        rcHistory.setHasFixedSize(true);
        rcHistory.setNestedScrollingEnabled(false);

        nsTop = findViewById(R.id.nsTop);
        btnMoreFavorite = findViewById(R.id.btnMoreFavorite);
        btnMoreFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), FavoriteActivity.class);
                startActivity(intent);
            }
        });
        tvLoadAds = findViewById(R.id.tvLoadAds);
    }

}
