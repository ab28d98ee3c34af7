/*
 * Fragment that ties a memory cache and a lifecycle object to an activity's fragment lifecycle.
 * onStart, onStop and onDestroy are forwarded to the ActivityFragmentLifecycle after the
 * framework's own handling, and onLowMemory empties the memory cache if one has been set. On
 * attach each instance looks up the activity's fragment through RequestManagerRetriever and
 * registers as its child unless it is that fragment. onDetach undoes the registration, so a
 * parent's child set holds only fragments that are currently attached.
 */
package com.lanmefen.core.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lanmefen.core.MemoryCache;

import java.util.HashSet;

public class RequestManagerFragment extends Fragment {


    /**
     * Fixed listener whose class declares no members; getLifecycleListener returns this one
     * instance for the life of the fragment.
     */
    private final Lifecycle lifecycleListener = new NullLifecycle();
    private MemoryCache memoryCache;
    private final HashSet<RequestManagerFragment> childFragments;
    private RequestManagerFragment parentFragment;
    private final ActivityFragmentLifecycle activityFragmentLifecycle;

    public RequestManagerFragment() {
        // The framework recreates fragments through this no-argument constructor, so a lifecycle
        // injected through the other constructor is not kept after recreation.
        this(new ActivityFragmentLifecycle());
    }


    @SuppressLint("ValidFragment")
    public RequestManagerFragment(ActivityFragmentLifecycle lifecycle) {
        childFragments = new HashSet<RequestManagerFragment>();
        activityFragmentLifecycle = lifecycle;
    }

    private void addChildFragment(RequestManagerFragment child) {
        childFragments.add(child);
    }

    private void removeChildFragment(RequestManagerFragment child) {
        childFragments.remove(child);
    }

    ActivityFragmentLifecycle getActivityFragmentLifecycle() {
        return activityFragmentLifecycle;
    }

    public void setMemoryCache(MemoryCache memoryCache) {
        this.memoryCache = memoryCache;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public Lifecycle getLifecycleListener() {
        return lifecycleListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Register with the activity's root fragment unless this fragment is the root itself
        parentFragment = RequestManagerRetriever.get().getRequestManagerFragment(getActivity().getSupportFragmentManager());
        if (parentFragment != this) {
            parentFragment.addChildFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityFragmentLifecycle.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // When this fragment is the root, parentFragment is this and removeChildFragment(this)
        // changes nothing because the root never added itself; clearing the field lets a later
        // onAttach register again.
        if (parentFragment != null) {
            parentFragment.removeChildFragment(this);
            parentFragment = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // memoryCache stays null until setMemoryCache is called, so low-memory events before then
        // do nothing.
        if (memoryCache != null) {
            memoryCache.clearMemory();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        activityFragmentLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        activityFragmentLifecycle.onStop();
    }

    private class NullLifecycle implements Lifecycle {
    }
}
