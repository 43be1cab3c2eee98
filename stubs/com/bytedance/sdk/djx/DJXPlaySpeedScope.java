// Stand-in for the drama SDK (djx), which can't be had here: the reach of a play speed.
package com.bytedance.sdk.djx;

public enum DJXPlaySpeedScope {
    DJX_VIDEO_SPEED_SCOPE_EPISODE,
    DJX_VIDEO_SPEED_SCOPE_DRAMA
}
