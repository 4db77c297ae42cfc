/*
 * Drives ListfilmActivity, which start builds from three extras: id (a category or search text),
 * url and type. The tests cover category paging in a three-column grid, an empty category, an
 * unreachable service, TV mode and search. Each list is read through its adapter, and each test
 * calls Host.stop afterwards.
 */
package com.google.service.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.service.Host;
import com.google.service.R;
import com.google.service.model.Constant;
import com.google.service.ultis.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListfilmActivityTest {
    @After
    public void tearDown() {
        Host.stop();
    }

    private static ListfilmActivity start(String id, String url, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListfilmActivity.class)
                .putExtra("id", id).putExtra("url", url).putExtra("type", type);
        return Robolectric.buildActivity(ListfilmActivity.class, intent).setup().get();
    }

    @Test
    public void categoryListShowsAPageOfFortyEightAndTheStripLoadsAnother() throws Exception {
        // 50 titles give page 1 with 48 items and page 2 with 2 items (Movie 49 and Movie 50), so
        // Movie 50 sits at index 1.
        Host.domain(Host.movies("western", 50));
        final ListfilmActivity list = start("western", null, null);
        RecyclerView movies = Host.filled((RecyclerView) list.findViewById(R.id.rcMovie));
        assertEquals(48, movies.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) movies.getLayoutManager()).getSpanCount());
        assertEquals("Pages (1/2)", Host.text(list.findViewById(R.id.tvPager)));
        assertEquals(View.GONE, list.findViewById(R.id.avLoad).getVisibility());
        RecyclerView pages = list.findViewById(R.id.rcPager);
        // The pager strip has one item per page.
        assertEquals(2, pages.getAdapter().getItemCount());
        Host.item(pages, 1).performClick();
        // The toast shows as soon as the page tap is handled, before the new page arrives.
        assertEquals("Load movies...", ShadowToast.getTextOfLatestToast());
        Host.await(() -> Host.text(list.findViewById(R.id.tvPager)).equals("Pages (2/2)"));
        movies = list.findViewById(R.id.rcMovie);
        assertEquals(2, movies.getAdapter().getItemCount());
        assertEquals("Movie 50", Host.text(Host.item(movies, 1).findViewById(R.id.tvTitle)));
    }

    @Test
    public void anEmptyCategoryShowsTheToastAndKeepsTheLoader() throws Exception {
        Host.domain(null);
        ListfilmActivity list = start("nothing-here", null, null);
        Host.await(() -> "Fail to connect server !".equals(ShadowToast.getTextOfLatestToast()));
        // An empty answer shows the same toast as a failed connection but leaves the loader
        // visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.avLoad).getVisibility());
    }

    @Test
    public void anUnreachableServiceIsReportedAndTheLoaderHides() throws Exception {
        new Prefs(RuntimeEnvironment.getApplication()).setString("domain", "http://127.0.0.1:1/");
        ListfilmActivity list = start("action", null, null);
        Host.await(() -> "Fail to connect server !".equals(ShadowToast.getTextOfLatestToast()));
        // A failed connection hides the loader.
        assertEquals(View.GONE, list.findViewById(R.id.avLoad).getVisibility());
    }

    @Test
    public void tvModeIgnoresTheIdAndListsShows() throws Exception {
        Host.domain(null);
        // With type "tvshow" the id "action" is not used, and the two shows are listed.
        ListfilmActivity list = start("action", null, "tvshow");
        RecyclerView shows = Host.filled((RecyclerView) list.findViewById(R.id.rcMovie));
        assertEquals(2, shows.getAdapter().getItemCount());
        assertEquals("Harbor Station", Host.text(Host.item(shows, 0).findViewById(R.id.tvTitle)));
    }

    @Test
    public void searchReachesTheServiceWithItsSpace() throws Exception {
        Host.domain(null);
        // Constant.getSearch as url makes id the search text; the space must reach the service
        // intact for the one match to come back.
        ListfilmActivity list = start("long orbit", Constant.getSearch, null);
        RecyclerView found = Host.filled((RecyclerView) list.findViewById(R.id.rcMovie));
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("The Long Orbit", Host.text(Host.item(found, 0).findViewById(R.id.tvTitle)));
        // A single match gives a single page.
        assertEquals("Pages (1/1)", Host.text(list.findViewById(R.id.tvPager)));
    }
}
