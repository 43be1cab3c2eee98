/*
 * Writes debug and error messages to logcat, all under the single tag XLog.
 */
package com.desi.ln.kilat.pro.mo.utils

import android.util.Log

object XLogUtils {
    private const val TAG = "XLog"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
