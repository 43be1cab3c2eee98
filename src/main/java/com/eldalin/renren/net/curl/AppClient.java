/*
 * Wraps one shared OkHttpClient with 10-second connect and read timeouts. get and post build a
 * request against baseUrl; send adds the user's token header when asked, queues the call and turns
 * OkHttp's result into BackCallback calls. A non-2xx status also goes to onFailure, as an
 * IOException that carries the code, so callers need only one error path.
 */
package com.eldalin.renren.net.curl;

import com.eldalin.renren.vm.vo.User;
import com.eldalin.renren.vm.vo.UserManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求. Paths are relative to the base URL from the system property "renren.api.url". The
 * callbacks run on OkHttp's thread; callers switch to the main thread themselves.
 */
public class AppClient {
    /**
     * One client serves every call, so all requests share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public interface BackCallback {
        void onSuccess(String result);

        void onFailure(Call call, IOException e);
    }

    public static String baseUrl() {
        // The property is read on every request, so setting it later redirects the calls that
        // follow; without it, requests go to a local server.
        return System.getProperty("renren.api.url", "http://localhost:8787/");
    }

    public static void get(String path, BackCallback callback) {
        // get always asks for the token, so it is sent whenever one is stored.
        send(new Request.Builder().url(baseUrl() + path).get(), callback, true);
    }

    public static void post(String path, RequestBody body, BackCallback callback) {
        post(path, body, callback, true);
    }

    /**
     * @param withToken sends the signed-in user's token in the "token" header
     */
    public static void post(String path, RequestBody body, BackCallback callback, boolean withToken) {
        // OkHttp requires a body for POST, so a null body becomes an empty form.
        if (body == null) body = new FormBody.Builder().build();
        send(new Request.Builder().url(baseUrl() + path).post(body), callback, withToken);
    }

    private static void send(Request.Builder builder, BackCallback callback, boolean withToken) {
        User user = UserManager.getInstance().getUser();
        // The header is left out when the caller opts out, when nobody is signed in or when the
        // stored user has no token. The first getUser may read the user from SharedPreferences.
        if (withToken && user != null && user.getToken() != null) {
            builder.header("token", user.getToken());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on every path, including the early
                // failure return, which frees the connection.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        callback.onFailure(call, new IOException("HTTP " + r.code()));
                        return;
                    }
                    // The whole body is read into one String here, before the response is closed.
                    callback.onSuccess(r.body().string());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellations arrive here and reach the caller on
                // the same path as HTTP errors.
                callback.onFailure(call, e);
            }
        });
    }
}
