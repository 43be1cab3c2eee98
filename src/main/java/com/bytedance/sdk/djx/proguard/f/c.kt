/*
 * Clamps a playback speed to the range 1x–3x (anything at or below zero becomes 1x) and keeps it
 * at two levels: a shared global speed in the companion, and per-instance drama and episode
 * speeds. Setting the global speed also saves it to SP and sends a bus event. The instance getters
 * fall back to the global speed, which is read back from SP, defaulting to 1.0, while it is still
 * zero.
 */
package com.bytedance.sdk.djx.proguard.f

import com.bytedance.sdk.djx.DJXPlaySpeedScope
import com.bytedance.sdk.djx.model.ev.BEGlobalSpeedUpdate
import com.bytedance.sdk.djx.utils.SP
import com.bytedance.sdk.djx.utils.bus.DJXBus

class c {

    companion object a {
        private var e: Float = 0f

        @JvmStatic
        fun a(speed: Float) {
            var speed = speed
            // Speeds at or below zero become 1x, e.g. -0.5 becomes 1 and 3.5 becomes 3.
            if (speed <= 0) {
                speed = 1f
            }
            //最大支持3x
            else if (speed > 3) {
                speed = 3f
            }
            e = speed
            //保存到本地
            SP.ttPlayerGlobalSpeed().put("djxsdk_tt_player_global_speed", e)
            DJXBus.getInstance().sendEvent(BEGlobalSpeedUpdate.build())
            com.bytedance.sdk.djx.core.business.budrama.b().a(e)
        }
    }

    private var b: Float = 0f
    private var c: Float = 0f
    private var d: Long = 0
    fun a(speed: Float, speedScope: DJXPlaySpeedScope) {
        var speed = speed
        if (speed <= 0) {
            speed = 1f
        }
        //最大支持3x
        else if (speed > 3) {
            speed = 3f
        }
        // EPISODE sets only c, DRAMA sets both c and b, and any other scope leaves both unchanged.
        when (speedScope) {
            DJXPlaySpeedScope.DJX_VIDEO_SPEED_SCOPE_EPISODE -> {
                c = speed
            }

            DJXPlaySpeedScope.DJX_VIDEO_SPEED_SCOPE_DRAMA -> {
                c = speed
                b = speed
            }

            else -> {
            }
        }
    }

    fun a() {
        b = e
        c = b
    }

    fun b(): Float {
        // Zero means not loaded yet, so the stored value is read only on first use.
        if (e == 0f) {
            //读取本地保存的变速
            e =
                SP.ttPlayerGlobalSpeed().getFloat("djxsdk_tt_player_global_speed", 1.0f)
        }
        return e
    }

    fun c(): Float {
        return if (c == 0f) b() else c
    }

    fun a(key: Long): Float {
        // A new key, or a zero b, records the key and returns the global speed instead of b.
        if (b == 0f || d != key) {
            d = key
            return b()
        }
        return b
    }
}
