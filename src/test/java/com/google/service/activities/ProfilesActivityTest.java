/*
 * Checks that favorites and history written through the detail screen show on the profile screen,
 * and that the favorites screen orders and lays out its entries. titles reads each adapter
 * position's tvTitle, and favorites builds a fresh FavoriteActivity and reads it.
 * DetailActivityTest reuses favorites to confirm its favorite taps.
 */
package com.google.service.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.service.Host;
import com.google.service.R;
import com.google.service.ultis.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfilesActivityTest {
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The adapter is checked before each count, so a list without an adapter yields an empty
        // list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            titles.add(Host.text(Host.item(list, i).findViewById(R.id.tvTitle)));
        }
        return titles;
    }

    /** The titles the favorites screen lists. */
    static List<String> favorites() {
        return titles((RecyclerView) Robolectric.buildActivity(FavoriteActivity.class).setup().get().findViewById(R.id.rcMovie));
    }

    @Test
    public void profileListsFavoritesAndHistoryAndMoreOpensFavorites() throws Exception {
        Host.splash();
        // One title is favorited and another played, so each should appear in exactly one profile
        // list.
        DetailActivityTest.start(DetailActivityTest.title("1", "Liked")).findViewById(R.id.btnFavorite).performClick();
        DetailActivityTest.start(DetailActivityTest.title("2", "Watched")).findViewById(R.id.btnPlay).performClick();

        final ProfilesActivity profile = Robolectric.buildActivity(ProfilesActivity.class).setup().get();
        assertEquals(Arrays.asList("Liked"), titles((RecyclerView) profile.findViewById(R.id.rcFavorite)));
        assertEquals(Arrays.asList("Watched"), titles((RecyclerView) profile.findViewById(R.id.rcHistory)));
        // the interstitial finds no fill, and the label goes
        Host.await(() -> profile.findViewById(R.id.tvLoadAds).getVisibility() == View.GONE);
        // This button opens the full favorites screen.
        profile.findViewById(R.id.btnMoreFavorite).performClick();
        assertEquals(FavoriteActivity.class.getName(), Host.next(profile).getComponent().getClassName());
    }

    @Test
    public void favoritesScreenListsAllNewestFirstInThreeColumns() throws Exception {
        Host.splash();
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 4; i++) {
            helper.openDataBase();
            // The last argument comes from the array by i: 1→30, 2→10, 3→40, 4→20.
            helper.InsertFavorite(RuntimeEnvironment.getApplication(), "" + i, "Movie " + i, "", "", "", "", "", "", new int[]{0, 30, 10, 40, 20}[i]);
        }
        // The favorites are listed by that value, highest first: 40, 30, 20, 10 gives Movie 3, 1,
        // 4, 2.
        assertEquals(Arrays.asList("Movie 3", "Movie 1", "Movie 4", "Movie 2"), favorites());
        RecyclerView list = Robolectric.buildActivity(FavoriteActivity.class).setup().get().findViewById(R.id.rcMovie);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }
}
