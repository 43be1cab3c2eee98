/*
 * Builds one process-wide HTTP client, created lazily on first getInstance call, with 10-second
 * connect, read and write timeouts and retry on connection failure. In test mode it may add a
 * test-case interceptor, then caps concurrent dispatched requests.
 */
package com.bytedance.msdk.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.core.ContextHolder;
import com.bytedance.msdk.debug.testcase.TestCaseConfig;
import com.bytedance.sdk.component.http.HttpClient;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpClientManager {
    @SuppressLint("StaticFieldLeak")
    private static volatile HttpClientManager instance;

    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager(ContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    private Context context;
    private final HttpClient client;

    private HttpClientManager(Context context) {
        // A null argument falls back to the holder's context; otherwise the application context is
        // kept.
        this.context = context == null ? ContextHolder.getContext() : context.getApplicationContext();
        HttpClient.Builder builder = new HttpClient.Builder()
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .writeTimeout(10000L, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true);
        // In test mode, attach the test-case interceptor when a case id is configured
        if (TestCaseConfig.isEnabled()) {
            Map<String, Object> testParams = TestCaseConfig.params;
            if (testParams != null) {
                Object caseId = testParams.get("case_id");
                // Only a non-empty String case_id adds the interceptor; a missing key, another
                // type or an empty string skips it.
                if (caseId instanceof String && !TextUtils.isEmpty((String) caseId)) {
                    builder.addInterceptor(new TestCaseConfig.CaseInterceptor());
                }
            }
        }
        client = builder.build();
        com.bytedance.sdk.component.network.dispatch.DispatchPolicy dispatchPolicy = client.dispatcher().policy();
        // The policy can be null, in which case the request limit is left unchanged.
        if (dispatchPolicy != null) {
            dispatchPolicy.setMaxRequests(16);
        }
    }

    public HttpClient getClient() {
        return client;
    }
}
