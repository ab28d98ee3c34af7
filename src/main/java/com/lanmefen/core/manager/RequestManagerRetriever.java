package com.lanmefen.core.manager;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the root RequestManagerFragment of an activity's FragmentManager, adding it under a fixed
 * tag when there is none yet.
 */
public class RequestManagerRetriever {
    private static final String FRAGMENT_TAG = "com.lanmefen.core.manager";
    private static final RequestManagerRetriever INSTANCE = new RequestManagerRetriever();

    /**
     * Fragments added but not yet in their FragmentManager: the transaction is committed later,
     * so until then a second look-up gets the same fragment from here.
     */
    private final Map<FragmentManager, RequestManagerFragment> pending =
            new HashMap<FragmentManager, RequestManagerFragment>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RequestManagerRetriever get() {
        return INSTANCE;
    }

    /** Must be called on the main thread. */
    public RequestManagerFragment getRequestManagerFragment(final FragmentManager fm) {
        RequestManagerFragment current = (RequestManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = pending.get(fm);
            if (current == null) {
                current = new RequestManagerFragment();
                pending.put(fm, current);
                fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                // Runs after the commit, when the FragmentManager finds the fragment by its tag.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pending.remove(fm);
                    }
                });
            }
        }
        return current;
    }
}
