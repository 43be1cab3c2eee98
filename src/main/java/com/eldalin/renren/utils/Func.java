/*
 * Helpers around the signed-in user and toasts: setUser parses a user-info reply and saves it
 * through UserManager, and showCustomToast shows a short toast.
 */
package com.eldalin.renren.utils;

import android.app.Activity;
import android.widget.Toast;

import com.eldalin.renren.App;
import com.eldalin.renren.vm.vo.User;
import com.eldalin.renren.vm.vo.UserManager;
import com.google.gson.JsonObject;

public class Func {
    /**
     * Stores the user from a GetUserinfo reply ({code, msg, data}) when code is 1. A reply without
     * a token keeps the signed-in one.
     */
    public static void setUser(String json, Activity activity) {
        JsonObject reply = App.gson.fromJson(json, JsonObject.class);
        if (reply.get("code").getAsInt() != 1) return;
        User user = App.gson.fromJson(reply.get("data"), User.class);
        User old = UserManager.getInstance().getUser();
        // Example: the stored user has token t and the reply carries none, so the new user is
        // saved with t. With no stored user, the token stays null.
        if (user.getToken() == null && old != null) user.setToken(old.getToken());
        UserManager.getInstance().setUser(user);
    }

    public static void showCustomToast(Activity activity, String msg) {
        // Unlike ToastUtils, this has to be called on the main thread, because Toast.makeText
        // needs a Looper.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
