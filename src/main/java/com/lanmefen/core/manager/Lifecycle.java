package com.lanmefen.core.manager;

/**
 * The lifecycle of the activity or fragment that a RequestManagerFragment is attached to.
 */
public interface Lifecycle {
}
