/*
 * Drives the detail screen by building DetailActivity from an intent of extras, then checking
 * texts, toasts, started intents, prefs keys and the history and favorite tables. title builds a
 * movie's extras, episodes adds an episode list on top for a show, start builds and resumes the
 * activity, and history reads played rows back. Host.splash runs before every test and Host.stop
 * after. State such as "watchx", "player", "rate" and "add_faovrite"+id is set through Prefs
 * before start and read back after a tap. title and start are package-visible because
 * ProfilesActivityTest reuses them.
 */
package com.google.service.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.service.Host;
import com.google.service.R;
import com.google.service.model.MoviesModel;
import com.google.service.ultis.DatabaseHelper;
import com.google.service.ultis.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests write setup values through this before start (for example watchx=7) and read the
     * activity's writes back through it.
     */
    private final Prefs prefs = new Prefs(app);

    @Before
    public void setUp() throws Exception {
        Host.splash();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** A single title, as an item of a list hands it on. */
    static Intent title(String id, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", id).putExtra("title", title)
                .putExtra("link", "https://host.example/video/" + id).putExtra("description", "About " + title)
                .putExtra("rate", "7.5").putExtra("quality", "HD").putExtra("poster", "https://img.example/p.jpg");
    }

    static DetailActivity start(Intent intent) {
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static Intent episodes(String... slugs) {
        // eptitle and epslug get the same slugs, so each row shows its slug as its title; epcount
        // is the slug count as a string.
        return title("201", "Harbor Station").putExtra("epcount", String.valueOf(slugs.length))
                .putStringArrayListExtra("eptitle", new ArrayList<>(Arrays.asList(slugs)))
                .putStringArrayListExtra("epslug", new ArrayList<>(Arrays.asList(slugs)));
    }

    private ArrayList<MoviesModel> history() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(app);
        // Opened before reading; GetHistory is asked for at most 30 rows, and index 0 is expected
        // to hold the latest play.
        helper.openDataBase();
        return helper.GetHistory(30);
    }

    @Test
    public void showsATitleAndClosesWithoutOne() {
        DetailActivity detail = start(title("7", "Tom&#8217;s Night"));
        // The title view decodes the HTML entity, while the description shows it raw.
        assertEquals("Tom's Night", Host.text(detail.findViewById(R.id.tvTitle)));
        assertEquals("About Tom&#8217;s Night", Host.text(detail.findViewById(R.id.tvDescription)));
        assertEquals("7.5", Host.text(detail.findViewById(R.id.tvRate)));
        // No view-count extra is passed, yet the view reads 1M+.
        assertEquals("1M+", Host.text(detail.findViewById(R.id.tvView)));
        assertEquals("HD", Host.text(detail.findViewById(R.id.tvQuality)));
        // The server/episode overlay starts hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_stream).getVisibility());
        assertFalse(detail.isFinishing());

        // A null title is treated as an error: a toast is shown and the activity finishes.
        detail = start(title("7", null));
        assertEquals("Something error !", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void serversAreListedAndATapPlaysTheChosenOne() throws Exception {
        DetailActivity detail = start(title("5", "Five").putStringArrayListExtra("server",
                new ArrayList<>(Arrays.asList("https://a.example/1/", "https://b.example/2/"))));
        RecyclerView servers = detail.findViewById(R.id.rcStream);
        assertEquals(2, servers.getAdapter().getItemCount());
        // Row labels are 1-based, so position 1 reads "Server Stream 2".
        assertEquals("Server Stream 2", Host.text(Host.item(servers, 1)));
        Host.item(servers, 1).performClick();
        Intent intent = Host.next(detail);
        assertEquals(WatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://b.example/2/", intent.getStringExtra("link"));
        // Playing a server also records that server's link as the newest history row.
        assertEquals("https://b.example/2/", history().get(0).getLink());
    }

    @Test
    public void anEpisodeTapFetchesItsPlayerOrSaysThereIsNone() throws Exception {
        Host.domain(null);
        DetailActivity detail = start(episodes("harbor-station-1x2", "no-such-episode"));
        assertEquals("Episode : 2", Host.text(detail.findViewById(R.id.tvQuality)));
        RecyclerView rows = detail.findViewById(R.id.rcStream);
        assertEquals("no-such-episode", Host.text(Host.item(rows, 1)));
        // Tapping an episode slug fetches its player; the link handed to WatchActivity keeps the
        // escaped quotes and slashes of the markup.
        Host.item(rows, 0).performClick();
        assertEquals("Getting server...", ShadowToast.getTextOfLatestToast());
        Intent intent = Host.next(detail);
        assertEquals(WatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"https:\\/\\/player.example\\/e\\/harbor-station-1x2\\\""
                + " frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>", intent.getStringExtra("link"));

        Host.item(rows, 1).performClick();
        // A slug with no player ends in this toast, trailing space included.
        Host.await(() -> "Cant get server ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playRecordsHistoryAndOpensWatchWithTheLink() throws Exception {
        DetailActivity detail = start(title("9", "Nine"));
        detail.findViewById(R.id.btnPlay).performClick();
        Intent intent = Host.next(detail);
        assertEquals(WatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://host.example/video/9", intent.getStringExtra("link"));
        // The play counter goes from 0 to 1 on a direct play.
        assertEquals(1, prefs.getInteger("watchx", 0));
        MoviesModel played = history().get(0);
        assertEquals("9", played.getId());
        assertEquals("Nine", played.getTitle());
        assertEquals("https://host.example/video/9", played.getLink());
        assertEquals("7.5", played.getRate());
        // history is not a favorite
        assertFalse(prefs.getBoolean("add_faovrite9", false));
    }

    @Test
    public void pastSevenTapsTheRateDialogShowsUntilRated() throws Exception {
        // With the counter at 7, the next play shows the rate dialog instead of starting
        // WatchActivity.
        prefs.setInteger("watchx", 7);
        DetailActivity detail = start(title("9", "Nine"));
        detail.findViewById(R.id.btnPlay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.google.service", Host.next(detail).getDataString());
        // The dialog's button opens this app's store page and sets the rate flag.
        assertTrue(prefs.getBoolean("rate", false));

        detail.findViewById(R.id.btnPlay).performClick();
        assertEquals(WatchActivity.class.getName(), Host.next(detail).getComponent().getClassName());
        // After rating, play opens WatchActivity and the counter stays at 7.
        assertEquals(7, prefs.getInteger("watchx", 0));
    }

    @Test
    public void withServersOrEpisodesPlayOpensTheChoiceOverlayThatCloses() {
        // A server list and an episode list each make play open the overlay rather than start an
        // activity.
        for (Intent intent : Arrays.asList(title("5", "Five").putStringArrayListExtra("server",
                new ArrayList<>(Arrays.asList("https://a.example/1/"))), episodes("harbor-station-1x1"))) {
            DetailActivity detail = start(intent);
            detail.findViewById(R.id.btnPlay).performClick();
            assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_stream).getVisibility());
            assertNull(shadowOf(detail).getNextStartedActivity());
            detail.findViewById(R.id.btnCloseStream).performClick();
            assertEquals(View.GONE, detail.findViewById(R.id.layout_stream).getVisibility());
        }
    }

    @Test
    public void aPlayerPackageIsOfferedForInstallThenUsed() throws Exception {
        // A player package named in prefs but not installed makes play offer its store page.
        prefs.setString("player", "com.example.player");
        DetailActivity detail = start(title("9", "Nine"));
        detail.findViewById(R.id.btnPlay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.player", Host.next(detail).getDataString());

        Host.install("com.example.player");
        detail.findViewById(R.id.btnPlay).performClick();
        Intent intent = Host.next(detail);
        // Once installed, the player's PlayerWatchActivity gets the link plus this app's package
        // name.
        assertEquals("com.example.player.PlayerWatchActivity", intent.getComponent().getClassName());
        assertEquals("https://host.example/video/9", intent.getStringExtra("link"));
        assertEquals("com.google.service", intent.getStringExtra("packagename"));
        // Playing through the external player adds no history row.
        assertTrue(history().isEmpty());
    }

    @Test
    public void favoriteTogglesTheRowTheIconAndTheFlag() throws Exception {
        DetailActivity detail = start(title("3", "Three"));
        ImageView icon = detail.findViewById(R.id.imgAdd);
        // The icon starts as ic_rate, and the first tap switches it to ic_favorite_w.
        assertEquals(R.drawable.ic_rate, shadowOf(icon.getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.btnFavorite).performClick();
        assertEquals(R.drawable.ic_favorite_w, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(prefs.getBoolean("add_faovrite3", false));
        assertEquals("Add Favorite Success", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Three"), ProfilesActivityTest.favorites());

        // a new visit shows it as a favorite, and a tap removes it
        detail = start(title("3", "Three"));
        // The new instance reads the stored flag, so this tap removes the favorite.
        detail.findViewById(R.id.btnFavorite).performClick();
        assertEquals(R.drawable.ic_rate, shadowOf(((ImageView) detail.findViewById(R.id.imgAdd)).getDrawable()).getCreatedFromResId());
        assertFalse(prefs.getBoolean("add_faovrite3", true));
        assertEquals("Remove Favorite Success", ShadowToast.getTextOfLatestToast());
        assertTrue(ProfilesActivityTest.favorites().isEmpty());

        // Shows refuse favoriting with a toast and store nothing.
        start(episodes("harbor-station-1x1")).findViewById(R.id.btnFavorite).performClick();
        assertEquals("Add favorite TV Shot in comming soon !", ShadowToast.getTextOfLatestToast());
        assertTrue(ProfilesActivityTest.favorites().isEmpty());
    }

    @Test
    public void downloadOpensTheDownloadLink() throws Exception {
        DetailActivity detail = start(title("4", "Four"));
        detail.findViewById(R.id.btnDownload).performClick();
        Intent intent = Host.next(detail);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The download URL is built from the id: "4" gives .../download/4.
        assertEquals("https://host.example/download/4", intent.getDataString());
    }

    @Test
    public void mayBeYouLikeLoadsOnlyWithThePlayerInstalled() throws Exception {
        Host.domain(null);
        prefs.setString("player", "com.example.player");
        // With the named player missing, the "May be you like" row stays hidden.
        assertEquals(View.GONE, start(title("4", "Four")).findViewById(R.id.movieRomance).getVisibility());
        Host.install("com.example.player");
        View row = start(title("4", "Four")).findViewById(R.id.movieRomance);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("May be you like !", Host.text(row.findViewById(R.id.tvTitle)));
        // After install the row shows and loads three titles.
        assertEquals(3, Host.filled((RecyclerView) row.findViewById(R.id.rcMovie)).getAdapter().getItemCount());
    }
}
