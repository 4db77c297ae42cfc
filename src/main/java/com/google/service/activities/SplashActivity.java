/*
 * Calls MyDatabaseHelper.onCreate on a writable database, fetches a JSON config for this app's
 * package name, copies its values into Prefs and then moves on to MainActivity. The stored
 * "domain" becomes the base URL for both list screens, and "player" names the package that
 * FilmDMCAActivity checks for. Each config key is copied in its own try block, so a missing key
 * skips only that key. MainActivity starts whether the request succeeds, the reply fails to parse
 * or the network call fails.
 */
package com.google.service.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.service.MainActivity;
import com.google.service.R;
import com.google.service.model.Constant;
import com.google.service.ultis.MyDatabaseHelper;
import com.google.service.ultis.Prefs;
import com.google.service.ultis.RequestUtil;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_splash);
        try {
            // onCreate is called directly on the writable database. Any exception here is
            // swallowed, so the config request still runs.
            MyDatabaseHelper helper = new MyDatabaseHelper(getApplicationContext());
            helper.onCreate(helper.getWritableDatabase());
            helper.close();
        } catch (Exception e) {
        }

        // The request URL is Constant.getConfig followed by this app's package name.
        new RequestUtil().Get(Constant.getConfig + getPackageName(), new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    try {
                        // A missing key makes getString throw, and the catch then leaves the
                        // stored "domain" as it was.
                        if (object.getString("domain") != null) {
                            new Prefs(getApplicationContext()).setString("domain", object.getString("domain"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (object.getString("show_content") != null) {
                            // The server key "show_content" is stored under the preference name
                            // "show".
                            new Prefs(getApplicationContext()).setString("show", object.getString("show_content"));
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (object.getString("packagename") != null) {
                            new Prefs(getApplicationContext()).setString("packagename", object.getString("packagename"));
                                   }
                    } catch (Exception e) {
                            }
                    try {
                        if (object.getString("notice_title") != null) {
                            new Prefs(getApplicationContext()).setString("notice_title", object.getString("notice_title"));
                                   }
                    } catch (Exception e) {
                                                }
                    try {
                        if (object.getString("notice_link") != null) {
                            new Prefs(getApplicationContext()).setString("notice_link", object.getString("notice_link"));
                                   }
                    } catch (Exception e) {
                                            }
                    try {
                        // The server keys ga_bn and ga_in are saved as admob_key_banner and
                        // admob_key_full.
                        new Prefs(getApplicationContext()).setString("admob_key_banner", object.getString("ga_bn"));
                    } catch (Exception e) {

                    }
                    try {
                        new Prefs(getApplicationContext()).setString("admob_key_full", object.getString("ga_in"));
                    } catch (Exception e) {

                    }
                    try {
                        new Prefs(getApplicationContext()).setString("version", object.getString("version"));
                    } catch (Exception ignored) {

                    }
                    try {
                        new Prefs(getApplicationContext()).setString("link", object.getString("link"));
                    } catch (Exception ignored) {

                    }
                    try {
                        // notice_des is stored as "notice", while notice_title and notice_link
                        // keep their own names.
                        new Prefs(getApplicationContext()).setString("notice", object.getString("notice_des"));
                    } catch (Exception ignored) {

                    }try{
                        // Read later by FilmDMCAActivity, both to test whether that package is
                        // installed and to build its store link.
                        new Prefs(getApplicationContext()).setString("player", object.getString("player"));
                    } catch (Exception e) {

                    }
                    // Reached after every key has been tried, whatever the outcome of each one.
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onMain();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that does not parse as a JSON object still leads to MainActivity,
                    // and the preferences stored earlier stay as they were.
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onMain();
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // A failed request also moves on, so the app proceeds with the values stored
                // earlier or the defaults.
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMain();
                    }
                });
            }
        });
    }

    /**
     * finish removes the splash screen from the back stack, so pressing Back in MainActivity does
     * not return here.
     */
    private void onMain() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
