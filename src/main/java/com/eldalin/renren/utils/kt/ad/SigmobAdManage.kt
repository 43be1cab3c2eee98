/*
 * Holds process-wide ad state as static members for Java callers: adForecast_jf, kept as a string
 * that starts at "0", and the one-time flag behind initSDK.
 */
package com.eldalin.renren.utils.kt.ad

import android.app.Activity
import com.desi.ln.kilat.pro.mo.utils.XLogUtils

object SigmobAdManage {
    /** 预期奖励积分 */
    @JvmField
    var adForecast_jf: String = "0"

    private var inited = false

    /** The ad SDK stand-in asks for no start, so this only logs the first call in a process. */
    @JvmStatic
    fun initSDK(context: Activity) {
        if (inited) return
        inited = true
        XLogUtils.d("SigmobAdManage initSDK " + context.packageName)
    }
}
