// Stand-in for the drama SDK (djx), which can't be had here: a named store of values, kept in memory for the process.
package com.bytedance.sdk.djx.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SP {
    private static final Map<String, SP> stores = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static SP ttPlayerGlobalSpeed() {
        return stores.computeIfAbsent("tt_player_global_speed", k -> new SP());
    }

    public void put(String key, float value) {
        values.put(key, value);
    }

    public float getFloat(String key, float def) {
        Object v = values.get(key);
        return v instanceof Float ? (Float) v : def;
    }
}
