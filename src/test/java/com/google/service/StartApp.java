/*
 * Starts the app from its launcher intent and follows each activity that opens another, printing
 * each reached activity's simple name and then the visible texts of the last one. For every
 * activity the loop idles the main looper in 100 ms rounds, for at most 100 rounds. It keeps the
 * first intent the activity starts and waits until no loading indicator is visible. The recursive
 * helpers loading and print both walk the decor view. Host.serve runs before the launcher intent
 * is resolved, and Host.stop runs after printing.
 */
package com.google.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here (README): the content stand-in, then the launcher activity as the system
 * starts it, then each activity it opens. Prints each activity reached and the texts the home
 * screen shows, in order. `mvn test` alone does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.serve(null);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // Ends when an activity's polling window passes without it starting another activity.
        while (intent != null) {
            // asSubclass fails fast if the component is not an Activity; setup() creates, starts
            // and resumes it as the system would.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName());
            // Cleared so the outer loop only continues if this activity starts a new one.
            intent = null;
            // Polling continues while no intent has been seen or while a loader still shows. For
            // example, if an intent arrives in round 3 and the loader hides in round 7, the loop
            // exits before round 8; the cap is about 10 seconds.
            for (int round = 0; round < 100 && (intent == null || loading(activity.getWindow().getDecorView())); round++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // Only the first started intent is kept; once it is set the queue is no longer
                // read.
                if (intent == null) {
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        }
        print(activity.getWindow().getDecorView());
        Host.stop();
    }

    private static boolean loading(View view) {
        // An indicator answers for itself, and the walk does not descend into it.
        if (view instanceof AVLoadingIndicatorView) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Visible texts in layout order; a list's items as its own adapter binds them. */
    private static void print(View view) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty TextView matches no branch, so it prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            // Iterates the adapter's count rather than the attached children, so rows that are off
            // screen are printed too.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                print(Host.item(list, i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
