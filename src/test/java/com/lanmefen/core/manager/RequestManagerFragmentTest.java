/*
 * Checks that RequestManagerFragment passes its host activity's start, stop and destroy to the
 * lifecycle it was built with, and a low-memory call to its memory cache. Both hooks append to one
 * list, so the final assertion fixes the order as well as the count.
 */
package com.lanmefen.core.manager;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.lanmefen.core.MemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerFragmentTest {

    @Test
    public void forwardsStartStopAndDestroyAndClearsTheCacheOnLowMemory() {
        final List<String> calls = new ArrayList<>();
        RequestManagerFragment fragment = new RequestManagerFragment(new ActivityFragmentLifecycle() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onStop() {
                calls.add("stop");
            }

            @Override
            public void onDestroy() {
                calls.add("destroy");
            }
        });
        fragment.setMemoryCache(new MemoryCache() {
            @Override
            public void clearMemory() {
                calls.add("clear");
            }
        });

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        // commitNow attaches the fragment at once, before start, so it goes through the whole
        // lifecycle.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "images").commitNow();
        controller.start().resume();
        controller.get().onLowMemory();
        controller.pause().stop().destroy();
        // Resume and pause do not appear, because the lifecycle records only the three calls it
        // overrides.
        assertEquals(Arrays.asList("start", "clear", "stop", "destroy"), calls);
    }
}
