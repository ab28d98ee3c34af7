package com.lanmefen.core.manager;

/**
 * The lifecycle a RequestManagerFragment drives: the fragment calls onStart, onStop and onDestroy
 * as its own lifecycle passes them. These do nothing here; a caller that wants to follow the
 * activity overrides them and passes its lifecycle to RequestManagerFragment's constructor.
 */
public class ActivityFragmentLifecycle implements Lifecycle {

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
