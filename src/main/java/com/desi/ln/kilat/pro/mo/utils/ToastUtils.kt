/*
 * Shows a toast on the application context from any thread by posting it to the main looper
 * through Utils.runOnUiThread; toastNormal uses the short duration and toastNormalA the long one.
 */
package com.desi.ln.kilat.pro.mo.utils

import android.widget.Toast
import com.eldalin.renren.App
import com.eldalin.renren.utils.Utils

/** Toasts from any thread. */
object ToastUtils {
    fun toastNormal(msg: String) {
        Utils.runOnUiThread { Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show() }
    }

    fun toastNormalA(msg: String) {
        Utils.runOnUiThread { Toast.makeText(App.instance, msg, Toast.LENGTH_LONG).show() }
    }
}
