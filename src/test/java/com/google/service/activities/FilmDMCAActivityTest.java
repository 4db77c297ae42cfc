/*
 * Drives FilmDMCAActivity, which lists the "china" category with paging and offers an install
 * button for the player package named in prefs. With that player installed, resuming the screen
 * sends the user to MainActivity and finishes it. When the service is unreachable, a toast is
 * shown and the loader is hidden. Each test calls Host.stop afterwards.
 */
package com.google.service.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.service.Host;
import com.google.service.MainActivity;
import com.google.service.R;
import com.google.service.ultis.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilmDMCAActivityTest {
    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void listsChinaWithPagingAndItsButtonOpensThePlayersStorePage() throws Exception {
        // 49 titles at 48 per page make two pages, and page 2 holds only Movie 49.
        Host.domain(Host.movies("china", 49));
        new Prefs(RuntimeEnvironment.getApplication()).setString("player", "com.example.player");
        final FilmDMCAActivity film = Robolectric.buildActivity(FilmDMCAActivity.class).setup().get();
        RecyclerView movies = Host.filled((RecyclerView) film.findViewById(R.id.rcMovie));
        assertEquals(48, movies.getAdapter().getItemCount());
        assertEquals("Pages (1/2)", Host.text(film.findViewById(R.id.tvPager)));
        // Pager position 1 is page 2.
        Host.item((RecyclerView) film.findViewById(R.id.rcPager), 1).performClick();
        Host.await(() -> Host.text(film.findViewById(R.id.tvPager)).equals("Pages (2/2)"));
        assertEquals("Movie 49", Host.text(Host.item((RecyclerView) film.findViewById(R.id.rcMovie), 0).findViewById(R.id.tvTitle)));

        film.findViewById(R.id.btnInstallAD).performClick();
        Intent intent = Host.next(film);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is built from the "player" pref, not from this app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.player", intent.getDataString());
    }

    @Test
    public void onResumeWithThePlayerInstalledOpensMainAndFinishes() throws Exception {
        Host.domain(null);
        new Prefs(RuntimeEnvironment.getApplication()).setString("player", "com.example.player");
        // The player is installed before the activity is built, so its first resume already
        // redirects.
        Host.install("com.example.player");
        FilmDMCAActivity film = Robolectric.buildActivity(FilmDMCAActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Host.next(film).getComponent().getClassName());
        assertTrue(film.isFinishing());
    }

    @Test
    public void anUnreachableServiceIsReportedAndTheLoaderHides() throws Exception {
        // Points the stored domain at loopback port 1, where the connection is expected to fail.
        new Prefs(RuntimeEnvironment.getApplication()).setString("domain", "http://127.0.0.1:1/");
        FilmDMCAActivity film = Robolectric.buildActivity(FilmDMCAActivity.class).setup().get();
        Host.await(() -> "Fail to connect server !".equals(ShadowToast.getTextOfLatestToast()));
        // On a connection failure the loader hides, unlike the empty-category case in the list
        // tests.
        assertEquals(View.GONE, film.findViewById(R.id.avLoad).getVisibility());
    }
}
