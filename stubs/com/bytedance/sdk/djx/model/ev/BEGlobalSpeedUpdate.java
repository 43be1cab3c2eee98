// Stand-in for the drama SDK (djx), which can't be had here: the event that the global play speed changed.
package com.bytedance.sdk.djx.model.ev;

public class BEGlobalSpeedUpdate {
    public static BEGlobalSpeedUpdate build() {
        return new BEGlobalSpeedUpdate();
    }
}
