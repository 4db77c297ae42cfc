/*
 * Exercises RateDialog, InstallPackage and SubDialog on a bare Robolectric activity. Each test
 * first dismisses one dialog with btnClose, then shows another and taps btn_dialog. It then checks
 * the link opened, through the next started intent, and the flag stored in Prefs. open() and
 * close() act on ShadowDialog's latest dialog, so each must come right after the showDialog call
 * it checks.
 */
package com.google.service.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.google.service.R;
import com.google.service.ultis.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit builds a new instance for each test, so each test has its own activity and its own
     * queue of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Prefs prefs = new Prefs(activity);

    /** Taps the latest dialog's button and returns the link it opened. */
    private String open() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity also takes the intent off the queue, so a later close() check
        // sees only intents started after this one.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private void close() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        // Closing must start nothing; a started intent here would mean btnClose also opened the
        // link.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateOpensItsLinkOrTheFixedOneAndSetsRate() {
        new RateDialog().showDialog(activity, "https://rate.example/");
        close();
        assertFalse(prefs.getBoolean("rate", false));
        new RateDialog().showDialog(activity, "https://rate.example/");
        assertEquals("https://rate.example/", open());
        assertTrue(prefs.getBoolean("rate", false));
        // With a null link the dialog falls back to the fixed store page asserted on the next
        // line.
        new RateDialog().showDialog(activity, null);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", open());
    }

    @Test
    public void installPackageOpensTheStorePageOfThePackage() {
        new InstallPackage().showDialog(activity, "com.example.player");
        close();
        new InstallPackage().showDialog(activity, "com.example.player");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.player", open());
    }

    @Test
    public void subOpensTheSubLinkAndSetsSub() {
        new SubDialog().showDialog(activity);
        close();
        // sub_link is set only after the close check, so the link opened next can only have come
        // from this preference.
        prefs.setString("sub_link", "https://channel.example/");
        new SubDialog().showDialog(activity);
        assertEquals("https://channel.example/", open());
        assertTrue(prefs.getBoolean("sub", false));
    }
}
