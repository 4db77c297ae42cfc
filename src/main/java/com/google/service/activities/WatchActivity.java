package com.google.service.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.service.R;

/**
 * Full-screen player for the "link" extra: a URL is loaded as a page; anything else is the
 * player's iframe markup as DataUtil.getEpisode returns it, JSON escapes and all.
 */
public class WatchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_watch);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the player's own navigation inside this screen.
        webView.setWebViewClient(new WebViewClient());
        String link = getIntent().getStringExtra("link");
        if (URLUtil.isNetworkUrl(link)) {
            webView.loadUrl(link);
        } else {
            webView.loadDataWithBaseURL(null, link.replace("\\\"", "\"").replace("\\/", "/"), "text/html", "UTF-8", null);
        }
    }
}
