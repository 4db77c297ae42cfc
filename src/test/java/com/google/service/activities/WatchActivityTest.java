/*
 * Checks, under Robolectric, that WatchActivity loads its "link" extra into its web view: a plain
 * URL is loaded as a page with JavaScript enabled, and escaped player markup is loaded as HTML
 * data.
 */
package com.google.service.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.service.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchActivityTest {
    /**
     * Builds WatchActivity through setup() (create, start, resume) with the link as its "link"
     * extra, and returns its R.id.webView so the shadow can show what was loaded.
     */
    private static WebView play(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class).putExtra("link", link);
        return Robolectric.buildActivity(WatchActivity.class, intent).setup().get().findViewById(R.id.webView);
    }

    @Test
    public void playsALinkAsAPageAndPlayerMarkupAsHtml() {
        WebView page = play("https://player.example/v/1//");
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals("https://player.example/v/1//", shadowOf(page).getLastLoadedUrl());

        // The markup arrives JSON-escaped, with \" and \/, as the feed holds it; the assertion
        // shows the activity unescapes it before loadDataWithBaseURL, so <\/iframe> reaches the
        // view as </iframe>.
        WebView markup = play("<iframe src=\\\"https:\\/\\/player.example\\/e\\/6\\\"><\\/iframe>");
        assertEquals("<iframe src=\"https://player.example/e/6\"></iframe>", shadowOf(markup).getLastLoadDataWithBaseURL().data);
    }
}
