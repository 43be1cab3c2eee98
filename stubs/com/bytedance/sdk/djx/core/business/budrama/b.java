// Stand-in for the drama SDK (djx), which can't be had here: the player settings that apply the global speed.
package com.bytedance.sdk.djx.core.business.budrama;

public class b {
    /** The speed the players use now. */
    public static volatile float speed = 1f;

    public void a(float speed) {
        b.speed = speed;
    }
}
