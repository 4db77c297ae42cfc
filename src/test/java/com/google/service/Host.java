package com.google.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.service.activities.SplashActivity;
import com.google.service.model.Constant;
import com.google.service.ultis.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.ContentServer;

/** Test helpers: the content stand-in, waiting for its answers, and a list's items. */
public final class Host {
    public static ContentServer server;

    /** Starts the stand-in on the given data (null: its own data file) and points the app at it. */
    public static ContentServer serve(String json) throws Exception {
        server = json == null ? new ContentServer() : new ContentServer(json);
        Constant.getConfig = server.baseUrl() + "config/appcg.php?id=";
        Constant.getAds = server.baseUrl() + "config/adsapp.php";
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Lets the main looper run, a little at a time, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** The next activity the given one starts, once it has started it. */
    public static Intent next(final Activity activity) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The splash's part in a test: it creates the tables, then moves on (with no server here). */
    public static void splash() throws Exception {
        Constant.getConfig = "http://127.0.0.1:1/config/appcg.php?id=";
        next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** The app's start: the stand-in's data, the splash, then the activity the splash opens. */
    public static MainActivity main(String json) throws Exception {
        serve(json);
        Intent intent = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Stand-in data with count movies of one category, titled "Movie 1" and on, and no config. */
    public static String movies(String category, int count) {
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            posts.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"type\":\"post\",\"slug\":\"m").append(i)
                    .append("\",\"title\":\"Movie ").append(i).append("\",\"content\":\"\",\"categories\":[\"").append(category)
                    .append("\"],\"fields\":{\"player\":\"1\",\"player_0_embed_player\":\"https://player.example/v/m").append(i).append("\"}}");
        }
        return "{\"config\":{},\"ads\":{},\"posts\":[" + posts + "]}";
    }

    /** Starts the stand-in on the given data and stores its domain, as the splash would. */
    public static void domain(String json) throws Exception {
        new Prefs(RuntimeEnvironment.getApplication()).setString("domain", serve(json).baseUrl());
    }

    /** Installs a package of the given name. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The list's item at position, as its adapter creates and binds it. */
    public static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        assertNotNull(adapter);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits until the list has an adapter with at least one item. */
    public static RecyclerView filled(final RecyclerView list) throws Exception {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }
}
