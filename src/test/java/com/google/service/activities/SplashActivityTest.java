/*
 * Drives the launch path: launch resolves the launcher intent, builds SplashActivity with it and
 * returns the intent it starts. Each test first sets the service's answer with Host.serve and then
 * checks the config values copied into Prefs, the database tables created, the tablet orientation,
 * and that MainActivity opens even when the config is missing, malformed or unreachable. Host.stop
 * runs after each test.
 */
package com.google.service.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;

import com.google.service.Host;
import com.google.service.MainActivity;
import com.google.service.MovApplication;
import com.google.service.model.Constant;
import com.google.service.ultis.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Host.stop();
    }

    private Intent launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Host.next(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
    }

    @Test
    public void launchStoresTheConfigCreatesTheTablesAndOpensMain() throws Exception {
        // The served base URL is kept so the stored domain can be compared with it.
        String base = Host.serve(null).baseUrl();
        assertTrue(app instanceof MovApplication);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        Prefs prefs = new Prefs(app);
        assertEquals(base, prefs.getString("domain", ""));
        assertEquals("1", prefs.getString("show", ""));
        assertEquals("com.google.service", prefs.getString("packagename", ""));
        assertEquals("See what is new", prefs.getString("notice_title", ""));
        assertEquals("https://news.example/", prefs.getString("notice_link", ""));
        assertEquals("BANNER_UNIT_ID", prefs.getString("admob_key_banner", ""));
        assertEquals("INTERSTITIAL_UNIT_ID", prefs.getString("admob_key_full", ""));
        assertEquals("1.0", prefs.getString("version", ""));
        assertEquals("https://play.google.com/store/apps/details?id=com.google.service", prefs.getString("link", ""));
        assertEquals("New movies every Friday.", prefs.getString("notice", ""));
        // The player key is stored as an empty string rather than left absent, so the "unset"
        // default is not returned.
        assertEquals("", prefs.getString("player", "unset"));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(Constant.sqlname).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Both tables are opened straight from the database file named by Constant.sqlname, and
        // each has nine columns.
        assertEquals(9, db.rawQuery("SELECT * FROM myfavorite", null).getColumnCount());
        assertEquals(9, db.rawQuery("SELECT * FROM history", null).getColumnCount());
        db.close();
    }

    @Test
    public void aMissingKeySkipsOnlyThatKey() throws Exception {
        // The config is keyed by package name, and service keys map to pref keys: show_content
        // goes to "show" and notice_des goes to "notice".
        Host.serve("{\"config\":{\"com.google.service\":{\"show_content\":\"1\",\"notice_des\":\"Hi\"}},\"ads\":{},\"posts\":[]}");
        launch();
        Prefs prefs = new Prefs(app);
        assertEquals("1", prefs.getString("show", ""));
        assertEquals("Hi", prefs.getString("notice", ""));
        // A key absent from the response is not written, so the default comes back.
        assertEquals("unset", prefs.getString("packagename", "unset"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletsAreLockedToLandscape() throws Exception {
        Host.serve(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Under the sw600dp qualifier the splash screen requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getRequestedOrientation());
        Host.next(splash);
    }

    @Test
    public void movesOnWithoutAConfig() throws Exception {
        // an unknown app: the service answers an error status
        Host.serve("{\"config\":{},\"ads\":{},\"posts\":[]}");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // a body that is not JSON
        Constant.getConfig = Host.server.baseUrl() + "config/adsapp.php?id=";
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // no server at all
        Host.stop();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // None of the three responses carried this app's config, so "show" was never stored.
        assertEquals("unset", new Prefs(app).getString("show", "unset"));
    }
}
