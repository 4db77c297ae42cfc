/*
 * Robolectric test that AppReceiver is declared to the package manager and that a boot-completed
 * broadcast delivered to it starts neither an activity nor a service.
 */
package com.google.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppReceiverTest {
    @Test
    public void isRegisteredAndIgnoresWhatItReceives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager knows the receiver only if the manifest declares it.
        assertNotNull(app.getPackageManager().getReceiverInfo(new ComponentName(app, AppReceiver.class), 0));
        new AppReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Both queues of the application shadow must stay empty after onReceive returns.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
