/*
 * Lists the favorites stored in DatabaseHelper as a three-column grid of MoviesAdapter cells, and
 * loads an ad with empty callbacks. The database is opened, read and closed within onCreate. A
 * null result shows a "No Movie Favorite" toast instead of the grid.
 */
package com.google.service.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.service.R;
import com.google.service.adapter.MoviesAdapter;
import com.google.service.model.MoviesModel;
import com.google.service.ultis.DatabaseHelper;
import com.google.service.ultis.LoadFanAds;

import java.sql.SQLException;
import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    private RecyclerView rcMovie;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favorite);
        initView();

        // The ad callbacks do nothing, so the result of the ad load has no effect on the list.
        new LoadFanAds().onLoad(getApplicationContext(), new LoadFanAds.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onClose() {

            }
        });
        DatabaseHelper   helper = new DatabaseHelper(getApplicationContext());
        try {
            helper.openDataBase();
            // The list is read in full before the database is closed below. The adapter only gets
            // the list that is already in memory.
            final ArrayList<MoviesModel> arrayList = helper.GetFavorite();

            if (arrayList != null) {
                // Three columns are fixed for every screen size.
                final GridLayoutManager gridLayoutManager= new GridLayoutManager(getApplicationContext(),3);
                try {
                    // onCreate is on the main thread, so this Runnable runs at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MoviesAdapter moviesAdapter = new MoviesAdapter(getApplicationContext(), arrayList);

                            moviesAdapter.notifyDataSetChanged();

                            rcMovie.setLayoutManager(gridLayoutManager);
                            rcMovie.setHasFixedSize(true);
                            rcMovie.setAdapter(moviesAdapter);
                            rcMovie.setNestedScrollingEnabled(false);
                        }
                    });
                }catch (Exception exception){

                }

            } else {
                Toast.makeText(this, "No Movie Favorite !", Toast.LENGTH_SHORT).show();
            }
            // The close happens only after a successful read. If openDataBase or GetFavorite
            // throws SQLException, the stack trace is printed and the helper is not closed.
            helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        rcMovie=findViewById(R.id.rcMovie);
    }
}
