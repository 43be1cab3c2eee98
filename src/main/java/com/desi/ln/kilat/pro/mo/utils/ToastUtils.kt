package com.desi.ln.kilat.pro.mo.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.eldalin.renren.App

/** Toasts from any thread. */
object ToastUtils {
    private val handler = Handler(Looper.getMainLooper())

    fun toastNormal(msg: String) {
        handler.post { Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show() }
    }

    fun toastNormalA(msg: String) {
        handler.post { Toast.makeText(App.instance, msg, Toast.LENGTH_LONG).show() }
    }
}
