// Stand-in for the ad SDK's internals (msdk), which can't be had here: how many requests a client runs at once, handed on to OkHttp's dispatcher.
package com.bytedance.sdk.component.network.dispatch;

import okhttp3.Dispatcher;

public class DispatchPolicy {
    private final Dispatcher dispatcher;

    public DispatchPolicy(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setMaxRequests(int max) {
        dispatcher.setMaxRequests(max);
    }
}
