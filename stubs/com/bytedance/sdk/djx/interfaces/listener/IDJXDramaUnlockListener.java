// Stand-in for the drama SDK (djx), which can't be had here: the player's unlock hooks.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;

public interface IDJXDramaUnlockListener {
    interface CustomAdCallback {
        void onShow(String msg);

        void onRewardVerify(DJXRewardAdResult result);
    }
}
