/*
 * Start screen: on creation it hands itself to Api.setMyActivity, requests the app config from
 * Api.AM, asks for user info and announcements, and on a fresh start fills the whole content area
 * with YeGlKtFragment.
 */
package com.eldalin.renren;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.eldalin.renren.main.fragment.YeGlKtFragment;
import com.eldalin.renren.net.curl.Api;
import com.eldalin.renren.net.curl.AppClient;
import com.eldalin.renren.vm.vo.Config;
import com.eldalin.renren.vm.vo.ConfigManager;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Api.setMyActivity(this);
        AppClient.post(Api.AM, null, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String result) {
                // This runs on OkHttp's thread. Only code 1 replaces the config; any other code,
                // or a failed request, keeps whatever ConfigManager already holds.
                JsonObject request = App.gson.fromJson(result, JsonObject.class);
                if (request.get("code").getAsInt() == 1) {
                    ConfigManager.getInstance().setConfig(App.gson.fromJson(request.get("data"), Config.class));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
        Api.userinfo();
        Api.notifylist(this, 1);
        // This is skipped on re-creation, because the fragment manager restores the fragment
        // already added under YeGlKtFragment.TAG.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new YeGlKtFragment(), YeGlKtFragment.TAG).commit();
        }
    }
}
