package com.eldalin.renren.utils.kt.ad

import android.app.Activity
import com.desi.ln.kilat.pro.mo.utils.XLogUtils

object SigmobAdManage {
    /** 预期奖励积分 */
    @JvmField
    var adForecast_jf: String = "0"

    private var inited = false

    /** Starts the ad SDK once per process. */
    @JvmStatic
    fun initSDK(context: Activity) {
        if (inited) return
        inited = true
        XLogUtils.d("SigmobAdManage initSDK " + context.packageName)
    }
}
