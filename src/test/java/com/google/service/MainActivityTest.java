/*
 * Robolectric tests of the home screen. Each test uses Host.main to start a local content server,
 * let SplashActivity hand over to MainActivity, then checks what the screen shows and which Intent
 * each tap starts. The data is either the server's own file (null) or a config() string holding
 * one app config and no posts. tearDown stops the server after every test, so each test runs
 * against its own data.
 */
package com.google.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.google.service.activities.DetailActivity;
import com.google.service.activities.ListfilmActivity;
import com.google.service.activities.ProfilesActivity;
import com.google.service.model.Constant;
import com.tmall.ultraviewpager.UltraViewPagerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs whether the test passed or failed, so the next test's Host.main always starts a fresh
     * server on its own data.
     */
    @After
    public void tearDown() {
        Host.stop();
    }

    /** Stand-in data whose config for this app has the given extra fields, and no posts. */
    private static String config(String fields) {
        // The config is keyed by the app's package and its packagename field is set to match;
        // fields are appended after it, so a test can add keys or repeat packagename.
        return "{\"config\":{\"com.google.service\":{\"packagename\":\"com.google.service\"" + fields
                + "}},\"ads\":{},\"posts\":[]}";
    }

    /**
     * A genre row is an included layout whose list is the rcMovie inside it; filled waits until
     * that list's adapter has at least one item.
     */
    private static RecyclerView row(MainActivity main, int id) throws Exception {
        return Host.filled((RecyclerView) main.findViewById(id).findViewById(R.id.rcMovie));
    }

    @Test
    public void noticeShowsItsTextAndItsLinkOpensTheNoticeLink() throws Exception {
        // null serves the server's own data file, whose config holds a notice text, a title and a
        // link.
        MainActivity main = Host.main(null);
        assertEquals("New movies every Friday.", Host.text(main.findViewById(R.id.tvNotice)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_notice).getVisibility());
        assertEquals("See what is new", Host.text(main.findViewById(R.id.tvLink)));
        // Clicking the link view should send notice_link out in an ACTION_VIEW intent.
        main.findViewById(R.id.tvLink).performClick();
        Intent intent = Host.next(main);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://news.example/", intent.getDataString());
    }

    @Test
    public void anEmptyNoticeHidesAndAOneCharacterLinkIsIgnored() throws Exception {
        // Empty notice_des and notice_title hide the notice views, and a link of a single
        // character counts as no link: its view hides and a click starts nothing.
        MainActivity main = Host.main(config(",\"notice_des\":\"\",\"notice_title\":\"\",\"notice_link\":\"x\""));
        assertEquals(View.GONE, main.findViewById(R.id.tvNotice).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_notice).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvLink).getVisibility());
        main.findViewById(R.id.tvLink).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void updatePromptOnlyOnAVersionMismatchAndItsButtonOpensTheLink() throws Exception {
        // With version 1.0 no prompt is shown; only the mismatching 2.0 below brings up
        // UpdateDialog.
        Host.main(config(",\"version\":\"1.0\""));
        assertNull(ShadowDialog.getLatestDialog());
        // Stops the first server so the second Host.main can start a new one with the other
        // config.
        Host.stop();
        MainActivity main = Host.main(config(",\"version\":\"2.0\",\"link\":\"https://get.example/app\""));
        // ShadowDialog records the last dialog shown, here UpdateDialog, whose btn_dialog opens
        // the configured link.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertEquals("https://get.example/app", Host.next(main).getDataString());
    }

    @Test
    public void contentGateNeedsShowOneAndThisPackage() throws Exception {
        // Two ways to fail the gate: a show_content other than "1", or a packagename that differs
        // from the app's. In both, no genres are bound and neither Watch nor a submitted search
        // starts an activity.
        for (String fields : Arrays.asList(",\"show_content\":\"0\"", ",\"show_content\":\"1\",\"packagename\":\"other.app\"")) {
            MainActivity main = Host.main(config(fields));
            assertNull(((RecyclerView) main.findViewById(R.id.rcGenres)).getAdapter());
            main.findViewById(R.id.btnWatch).performClick();
            ((SearchView) main.findViewById(R.id.svText)).setQuery("orbit", true);
            // With the gate open, the same search would start ListfilmActivity, as
            // searchOpensTheListWithTheQuery shows.
            assertNull(shadowOf(main).getNextStartedActivity());
            // Each round starts its own server, so the current one is stopped before the next
            // Host.main.
            Host.stop();
        }
    }

    @Test
    public void recentCarouselShowsTheCentredPostAndWatchOpensIt() throws Exception {
        MainActivity main = Host.main(null);
        final UltraViewPagerView pager = main.findViewById(R.id.ultraViewpager);
        // The carousel gets its adapter only after the data arrives, so the test waits before
        // moving it.
        Host.await(() -> pager.getAdapter() != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnWatch).getVisibility());
        // Position 2 of the recent list is post 103; moving there updates the title and
        // description shown under the carousel.
        pager.setCurrentItem(2);
        assertEquals("Iron Harbor", Host.text(main.findViewById(R.id.tvTitle)));
        assertEquals("Dock workers stand against a smuggling ring.", Host.text(main.findViewById(R.id.tvDescription)).trim());
        main.findViewById(R.id.btnWatch).performClick();
        Intent intent = Host.next(main);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("103", intent.getStringExtra("id"));
        assertEquals("Iron Harbor", intent.getStringExtra("title"));
        // The expected link keeps its two trailing slashes exactly as the app passes it on, so a
        // change that tidies links would fail here.
        assertEquals("https://player.example/v/iron-harbor//", intent.getStringExtra("link"));
    }

    @Test
    public void genreChipOpensItsList() throws Exception {
        MainActivity main = Host.main(null);
        RecyclerView genres = main.findViewById(R.id.rcGenres);
        // The genre list has 22 chips; chip 15 is the reality-tv genre, and its id, not its title,
        // goes into the extra.
        assertEquals(22, genres.getAdapter().getItemCount());
        Host.item(genres, 15).performClick();
        Intent intent = Host.next(main);
        assertEquals(ListfilmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("reality-tv", intent.getStringExtra("id"));
    }

    @Test
    public void genreRowListsItsMoviesMoreOpensTheListAndAnItemItsDetail() throws Exception {
        MainActivity main = Host.main(null);
        RecyclerView action = row(main, R.id.rcAction);
        assertEquals("Action movies", Host.text(main.findViewById(R.id.rcAction).findViewById(R.id.tvTitle)));
        assertEquals(3, action.getAdapter().getItemCount());
        assertEquals("Jade River", Host.text(Host.item(action, 2).findViewById(R.id.tvTitle)));
        // The row's loading indicator must be hidden once its movies are bound.
        assertEquals(View.GONE, main.findViewById(R.id.rcAction).findViewById(R.id.aviLoad).getVisibility());
        // Every other genre row must fill as well; filled fails with a timeout on the first row
        // that stays empty.
        for (int id : new int[]{R.id.rcScifi, R.id.rcBest, R.id.rc2019, R.id.rcComedy, R.id.rcHorror, R.id.rcAnimation,
                R.id.rcFamily, R.id.rcBollyWood, R.id.rcMusic, R.id.rcFantasy, R.id.rcRomance, R.id.rcThriller}) {
            row(main, id);
        }
        // More in a genre row opens the list for that genre's id.
        main.findViewById(R.id.rcAction).findViewById(R.id.btnMore).performClick();
        assertEquals("action", Host.next(main).getStringExtra("id"));

        // Item 0 of the Action row is post 103, and each extra MoviesAdapter sets is checked
        // against that post's values.
        Host.item(action, 0).performClick();
        Intent intent = Host.next(main);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("103", intent.getStringExtra("id"));
        assertEquals("Iron Harbor", intent.getStringExtra("title"));
        assertEquals("Dock workers stand against a smuggling ring.", intent.getStringExtra("description").trim());
        assertEquals("https://img.example/banner/iron-harbor.jpg", intent.getStringExtra("banner"));
        assertEquals("https://img.example/poster/iron-harbor.jpg", intent.getStringExtra("poster"));
        assertEquals("1721", intent.getStringExtra("views"));
        assertEquals("6.9", intent.getStringExtra("rate"));
        assertEquals("CAM", intent.getStringExtra("quality"));
        assertEquals("https://player.example/v/iron-harbor//", intent.getStringExtra("link"));
        // server holds both stream links in order; as a movie, the post has no episodes, so
        // eptitle is null.
        assertEquals(Arrays.asList("https://player.example/v/iron-harbor//", "http://p2p.player.example/?v=iron-harbor/&e=a/"),
                intent.getStringArrayListExtra("server"));
        assertNull(intent.getStringArrayListExtra("eptitle"));
    }

    @Test
    public void tvShowRowListsShowsWithTheirEpisodesAndMoreOpensTheTvList() throws Exception {
        MainActivity main = Host.main(null);
        // Item 1 of the TV row is a show with three episodes, whose titles and slugs must arrive
        // in matching order.
        RecyclerView shows = row(main, R.id.tvShowRecent);
        assertEquals("The Archive", Host.text(Host.item(shows, 1).findViewById(R.id.tvTitle)));
        Host.item(shows, 1).performClick();
        Intent intent = Host.next(main);
        assertEquals("3", intent.getStringExtra("epcount"));
        assertEquals(Arrays.asList("Chapter One", "Missing Pages", "The Index"), intent.getStringArrayListExtra("eptitle"));
        assertEquals(Arrays.asList("the-archive-1x1", "the-archive-1x2", "the-archive-1x3"), intent.getStringArrayListExtra("epslug"));
        main.findViewById(R.id.tvShowRecent).findViewById(R.id.btnMore).performClick();
        intent = Host.next(main);
        assertEquals(ListfilmActivity.class.getName(), intent.getComponent().getClassName());
        // More on the TV row sends type tvshow instead of a genre id.
        assertEquals("tvshow", intent.getStringExtra("type"));
    }

    @Test
    public void searchOpensTheListWithTheQuery() throws Exception {
        MainActivity main = Host.main(null);
        ((SearchView) main.findViewById(R.id.svText)).setQuery("long orbit", true);
        Intent intent = Host.next(main);
        assertEquals(ListfilmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Constant.getSearch, intent.getStringExtra("url"));
        assertEquals("long orbit", intent.getStringExtra("id"));
    }

    @Test
    public void inHouseAdCardsShowTheAdAndOpenItsPackage() throws Exception {
        final MainActivity main = Host.main(null);
        // Both ad cards show the same in-house ad, so the loop waits for each card's title to fill
        // before comparing.
        for (final int id : new int[]{R.id.adsIn, R.id.ads2}) {
            Host.await(() -> Host.text(main.findViewById(id).findViewById(R.id.tvTitleAD)).length() > 0);
            assertEquals("Clip Studio", Host.text(main.findViewById(id).findViewById(R.id.tvTitleAD)));
            assertEquals("Cut and share your own clips.", Host.text(main.findViewById(id).findViewById(R.id.tvDescriptionAD)));
        }
        // Install opens a store details URL built from the ad's package name.
        main.findViewById(R.id.adsIn).findViewById(R.id.btnInstallAD).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.clipstudio", Host.next(main).getDataString());
    }

    @Test
    public void profileButtonOpensProfiles() throws Exception {
        MainActivity main = Host.main(null);
        main.findViewById(R.id.btnProfiles).performClick();
        assertEquals(ProfilesActivity.class.getName(), Host.next(main).getComponent().getClassName());
    }
}
