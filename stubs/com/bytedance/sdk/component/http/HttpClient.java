// Stand-in for the ad SDK's internals (msdk), which can't be had here: its HTTP client, handing on to OkHttp.
package com.bytedance.sdk.component.http;

import com.bytedance.sdk.component.network.dispatch.DispatchPolicy;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpClient {
    private final OkHttpClient okHttp;
    private final Dispatcher dispatcher;

    private HttpClient(OkHttpClient okHttp) {
        this.okHttp = okHttp;
        this.dispatcher = new Dispatcher(new DispatchPolicy(okHttp.dispatcher()));
    }

    public Dispatcher dispatcher() {
        return dispatcher;
    }

    public Call newCall(Request request) {
        return okHttp.newCall(request);
    }

    /** The OkHttp client underneath. */
    public OkHttpClient okHttp() {
        return okHttp;
    }

    public static class Dispatcher {
        private final DispatchPolicy policy;

        Dispatcher(DispatchPolicy policy) {
            this.policy = policy;
        }

        public DispatchPolicy policy() {
            return policy;
        }
    }

    public static class Builder {
        private final OkHttpClient.Builder b = new OkHttpClient.Builder();

        public Builder connectTimeout(long t, TimeUnit unit) {
            b.connectTimeout(t, unit);
            return this;
        }

        public Builder readTimeout(long t, TimeUnit unit) {
            b.readTimeout(t, unit);
            return this;
        }

        public Builder writeTimeout(long t, TimeUnit unit) {
            b.writeTimeout(t, unit);
            return this;
        }

        public Builder retryOnConnectionFailure(boolean retry) {
            b.retryOnConnectionFailure(retry);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            b.addInterceptor(interceptor);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(b.build());
        }
    }
}
