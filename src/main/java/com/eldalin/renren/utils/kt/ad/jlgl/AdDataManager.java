/*
 * Keeps a single counter in the private SharedPreferences file ad_data. Every read goes to the
 * preferences, so separate instances, even new ones, see the same count.
 */
package com.eldalin.renren.utils.kt.ad.jlgl;

import android.content.Context;
import android.content.SharedPreferences;

/** The interstitial watch count, kept on the device. */
public class AdDataManager {
    private static final String KEY = "interstitial_watch_count";
    private final SharedPreferences sp;

    public AdDataManager(Context context) {
        sp = context.getSharedPreferences("ad_data", Context.MODE_PRIVATE);
    }

    public int initInterstitialWatchCount() {
        // This only reads the count; it neither resets nor creates anything.
        return getInterstitialWatchCount();
    }

    public void incrementInterstitialWatchCount() {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // an immediate read sees the new value.
        sp.edit().putInt(KEY, getInterstitialWatchCount() + 1).apply();
    }

    public int getInterstitialWatchCount() {
        return sp.getInt(KEY, 0);
    }
}
