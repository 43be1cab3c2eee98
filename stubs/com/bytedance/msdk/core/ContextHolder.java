// Stand-in for the ad SDK's internals (msdk), which can't be had here: the context the SDK was
// started with. That SDK is not here to start, so there is none.
package com.bytedance.msdk.core;

import android.content.Context;

public class ContextHolder {
    public static Context getContext() {
        return null;
    }
}
