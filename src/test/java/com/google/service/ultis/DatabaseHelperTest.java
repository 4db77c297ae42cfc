/*
 * Checks DatabaseHelper's favorite and history tables in a Robolectric app after Host.splash().
 * setUp inserts favorites 1 to 3, with last arguments 100, 200 and 300, and opens the database
 * before each helper call, as every test here does too. The tests read the rows back newest first,
 * delete one, and run raw SQL against the same tables.
 */
package com.google.service.ultis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;

import com.google.service.Host;
import com.google.service.model.MoviesModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DatabaseHelper helper;

    @Before
    public void setUp() throws Exception {
        Host.splash();
        helper = new DatabaseHelper(app);
        for (int i = 1; i <= 3; i++) {
            helper.openDataBase();
            // DetailActivity's argument order: banner, poster, link, rate after the description
            helper.InsertFavorite(app, "" + i, "T" + i, "D" + i, "B" + i, "P" + i, "L" + i, "R" + i, "Q" + i, 100 * i);
        }
        helper.openDataBase();
    }

    @Test
    public void favoritesRoundTripNewestFirstWithALimitAndARemove() throws Exception {
        // With a limit of 2, only ids 3 and 2 come back, the last inserted first.
        ArrayList<MoviesModel> favorites = helper.GetFavorite(2);
        assertEquals(2, favorites.size());
        MoviesModel newest = favorites.get(0);
        assertEquals("3", newest.getId());
        assertEquals("T3", newest.getTitle());
        assertEquals("D3", newest.getDescription());
        assertEquals("B3", newest.getBanner());
        assertEquals("P3", newest.getPoster());
        assertEquals("L3", newest.getLink());
        assertEquals("R3", newest.getRate());
        assertEquals("Q3", newest.getQuality());
        assertEquals("2", favorites.get(1).getId());

        helper.openDataBase();
        helper.DeleteFavorite(app, "3");
        // Removing a favorite shows this toast text.
        assertEquals("Remove Favorite Success", ShadowToast.getTextOfLatestToast());
        // The default of true makes this assertion prove that the add_faovrite3 flag was written
        // as false.
        assertFalse(new Prefs(app).getBoolean("add_faovrite3", true));
        // After 3 is removed, GetFavorite without a limit starts at 2.
        assertEquals("2", helper.GetFavorite().get(0).getId());
    }

    @Test
    public void historyAndRawSql() throws Exception {
        helper.InsertHistory(app, "9", "T9", "D9", "B9", "P9", "L9", "R9", "Q9", 5);
        helper.openDataBase();
        assertEquals("L9", helper.GetHistory(30).get(0).getLink());
        helper.openDataBase();
        // Raw SQL removes favorite 1, leaving 2 of the 3 rows inserted by setUp.
        helper.ExecuteData("DELETE FROM myfavorite WHERE id='1'");
        Cursor cursor = helper.query("SELECT count(*) FROM myfavorite");
        cursor.moveToFirst();
        assertEquals(2, cursor.getInt(0));
        cursor.close();
        // A query on a missing table yields null instead of throwing.
        assertNull(helper.query("SELECT * FROM nowhere"));
    }
}
