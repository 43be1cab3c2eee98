// Stand-in for the ad SDK's internals (msdk), which can't be had here: the test mode, whose requests carry the case id.
package com.bytedance.msdk.debug.testcase;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TestCaseConfig {
    public static volatile boolean enabled;
    public static volatile Map<String, Object> params;

    public static boolean isEnabled() {
        return enabled;
    }

    /** Marks each request with the case id in the "case_id" header. */
    public static class CaseInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Object caseId = params == null ? null : params.get("case_id");
            if (caseId == null) return chain.proceed(chain.request());
            return chain.proceed(chain.request().newBuilder().header("case_id", caseId.toString()).build());
        }
    }
}
