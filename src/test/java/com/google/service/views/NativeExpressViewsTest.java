package com.google.service.views;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.google.service.Host;
import com.google.service.R;
import com.google.service.activities.ListfilmActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressViewsTest {
    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void withNoNativeAdAndNoBannerTheBoxEmpties() throws Exception {
        Host.domain(null);
        ListfilmActivity list = Robolectric.buildActivity(ListfilmActivity.class).create().get();
        final ViewGroup box = list.findViewById(R.id.viewAd).findViewById(R.id.content);
        ViewGroup container = box.findViewById(R.id.native_ad_container);
        // Right after create the box still holds one child, since the no-fill answers are posted
        // to the main looper and have not yet run.
        assertEquals(1, box.getChildCount());
        // the native ad's "no fill" puts a banner in its place, whose "no fill" empties the box
        Host.await(() -> box.getChildCount() == 0);
        // The native container, taken before it left the box, must also end up empty.
        assertEquals(0, container.getChildCount());
    }
}
