/*
 * Keeps an insertion-ordered key/value cache in a static map, so every ClientContext instance
 * reads and writes the same entries.
 */
package com.zenrolia.android.worker.func.util;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClientContext {
    private static LinkedHashMap<String, Object> overallCache;
    private static SharedPreferences overallCacheDb;


    public ClientContext() {
        // Because the map is static, each new instance replaces it for all holders, dropping
        // entries stored before.
        overallCache = new LinkedHashMap<String, Object>();
    }

    public Map<String, Object> getOverallcache() {
        return overallCache;
    }

    public void putOverallcache(String key, Object val) {
        overallCache.put(key, val);
    }

    public Object getOverallcache(String key) {
        return overallCache.get(key);
    }
}
