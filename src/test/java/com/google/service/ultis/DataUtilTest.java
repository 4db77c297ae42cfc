/*
 * Feeds DataUtil hand-built JSON shaped like the content service's feed and checks the parsed
 * MoviesModel lists. post() and posts() wrap custom fields into a post and into a page of posts,
 * and iframe() produces the escaped player markup those fields hold. The cases cover rewritten
 * player links, dropped posts, episode lists that stay aligned, and null results on unreadable or
 * incomplete input.
 */
package com.google.service.ultis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.service.model.MoviesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DataUtilTest {
    private final DataUtil dataUtil = new DataUtil();

    /** An iframe as the service holds it in a custom field, JSON-escaped inside its array. */
    private static String iframe(String src) {
        return "[\"<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"" + src.replace("/", "\\/")
                + "\\\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>\"]";
    }

    private static String post(String id, String fields) {
        // The content carries &amp; and <\/p>, so the description check shows that tags are
        // stripped and entities decoded.
        return "{\"id\":" + id + ",\"title\":\"Title " + id + "\",\"content\":\"<p>Tom &amp; Jerry<\\/p>\",\"custom_fields\":{" + fields + "}}";
    }

    private static String posts(String... posts) {
        // The count here is the number of posts passed in, not a total across pages.
        return "{\"count\":" + posts.length + ",\"posts\":[" + String.join(",", posts) + "]}";
    }

    @Test
    public void convertRewritesPlayerLinksAndDropsAPostWithoutPlayerZero() {
        ArrayList<MoviesModel> movies = dataUtil.convert(posts(
                post("1", "\"poster_url\":[\"https:\\/\\/img.example\\/p1.jpg\"],\"imdbRating\":[\"7.1\"],\"views\":[\"12\"],"
                        + "\"player_0_quality_player\":[\"HD\"],\"featureds_img\":[\"b1\"],\"player\":[\"2\"],"
                        + "\"player_0_embed_player\":" + iframe("https://player.example/v/1")
                        + ",\"player_1_embed_player\":" + iframe("https://p2p.player.example/?v=1")),
                post("2", "\"player\":[\"1\"]")));
        // Post 2 gives a player count but has no player_0_embed_player, so it is dropped while
        // post 1 stays.
        assertEquals(1, movies.size());
        MoviesModel movie = movies.get(0);
        assertEquals("1", movie.getId());
        assertEquals("Title 1", movie.getTitle());
        assertEquals("Tom & Jerry", movie.getDescription().trim());
        assertEquals("https://img.example/p1.jpg", movie.getPoster());
        assertEquals("7.1", movie.getRate());
        assertEquals("HD", movie.getQuality());
        assertEquals("https://player.example/v/1//", movie.getLink());
        assertEquals(Arrays.asList("https://player.example/v/1//", "http://p2p.player.example/?v=1/&e=a/"), movie.getArLink());

        // An empty posts array gives an empty list, while text that is not JSON, or a post holding
        // only an id, gives null rather than a partial list.
        assertTrue(dataUtil.convert("{\"posts\":[]}").isEmpty());
        assertNull(dataUtil.convert("<html>"));
        assertNull(dataUtil.convert(posts("{\"id\":3}")));
    }

    @Test
    public void convertTvShowKeepsEpisodesAlignedAndDropsAShowWithoutACount() {
        ArrayList<MoviesModel> shows = dataUtil.convertTVShow(posts(
                post("4", "\"tv_eps_num\":[\"3\"],\"temporadas_0_episodios\":[\"3\"],"
                        + "\"temporadas_0_episodios_0_slug\":[\"s1\"],\"temporadas_0_episodios_0_titlee\":[\"One\"],"
                        + "\"temporadas_0_episodios_1_titlee\":[\"Two\"],"
                        + "\"temporadas_0_episodios_2_slug\":[\"s3\"],\"temporadas_0_episodios_2_titlee\":[\"Three\"]"),
                post("5", "\"tv_eps_num\":[\"1\"]")));
        // Show 4 lists three episodes, but episode 1 has no slug; both expected lists skip it, so
        // index i of each still names the same episode. Show 5 has tv_eps_num but no
        // temporadas_0_episodios, and is dropped.
        assertEquals(1, shows.size());
        assertEquals("3", shows.get(0).getEpcount());
        assertEquals(Arrays.asList("One", "Three"), shows.get(0).getArEpTitle());
        assertEquals(Arrays.asList("s1", "s3"), shows.get(0).getArEpSlug());
        // A response without a posts array gives null.
        assertNull(dataUtil.convertTVShow("{}"));
    }

    @Test
    public void getEpisodeKeepsThePlayerMarkupAndNullWithoutAPost() {
        String episode = "{\"post\":" + post("6", "\"player_0_embed_player\":" + iframe("https://player.example/e/6")) + "}";
        // getEpisode returns player_0_embed_player still escaped as the feed holds it;
        // WatchActivityTest feeds markup in this form to the player.
        assertEquals("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"https:\\/\\/player.example\\/e\\/6\\\" frameborder=\\\"0\\\""
                + " allowfullscreen=\\\"true\\\"><\\/iframe>", dataUtil.getEpisode(episode));
        // Null comes back both for a post without the field and for a response without a post.
        assertNull(dataUtil.getEpisode("{\"post\":{}}"));
        assertNull(dataUtil.getEpisode("{\"status\":\"error\"}"));
    }

    @Test
    public void youtubeAndAdsListsTakeTheirIdsAndFailWholeOnAMissingKey() {
        ArrayList<MoviesModel> videos = dataUtil.convertYoutube("{\"data\":[{\"id_ytb\":\"yt1\",\"title\":\"Clip\","
                + "\"description\":\"<b>New<\\/b>\",\"category\":\"Trailers\",\"banner\":\"https:\\/\\/img.example\\/c.jpg\"}]}");
        assertEquals("yt1", videos.get(0).getId());
        // The description is stripped of its HTML: <b>New<\/b> becomes New.
        assertEquals("New", videos.get(0).getDescription());
        assertEquals("https://img.example/c.jpg", videos.get(0).getBanner());
        // One missing key in any item makes the whole list null rather than skipping the item, for
        // both the YouTube list and the ads list.
        assertNull(dataUtil.convertYoutube("{\"data\":[{\"id_ytb\":\"yt1\"}]}"));

        ArrayList<MoviesModel> ads = dataUtil.convertAds("{\"data\":[{\"package\":\"com.example.ad\",\"title\":\"Ad\","
                + "\"description\":\"Try it\",\"banner\":\"b\"}]}");
        // For ads, the package name is stored as the model's id.
        assertEquals("com.example.ad", ads.get(0).getId());
        assertEquals("Ad", ads.get(0).getTitle());
        assertNull(dataUtil.convertAds("{\"data\":[{\"title\":\"Ad\"}]}"));
    }
}
