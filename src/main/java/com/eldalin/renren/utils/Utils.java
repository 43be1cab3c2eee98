/*
 * Hands work to the main thread through one Handler on the main looper. post always queues the
 * runnable, even when called from the main thread, so it never runs inline.
 */
package com.eldalin.renren.utils;

import android.os.Handler;
import android.os.Looper;

public class Utils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }
}
