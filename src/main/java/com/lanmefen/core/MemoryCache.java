package com.lanmefen.core;

/**
 * A cache held in memory that RequestManagerFragment empties when the system runs low on memory.
 * The caller implements it over its own cache and hands it to the fragment with setMemoryCache.
 */
public interface MemoryCache {

    /** Drops everything the cache holds. */
    void clearMemory();
}
