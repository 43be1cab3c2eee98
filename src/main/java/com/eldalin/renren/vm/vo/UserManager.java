/*
 * Keeps the user in memory and as Gson JSON in the user SharedPreferences file. getUser loads from
 * disk only while nothing is in memory, and setUser writes both.
 */
package com.eldalin.renren.vm.vo;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldalin.renren.App;

/** The signed-in user, saved on the device so that it is restored at the next start. */
public class UserManager {
    private static final UserManager instance = new UserManager();
    private User user;

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return App.instance.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** null while nobody is signed in. */
    public User getUser() {
        // While nothing is saved, every call reads the preferences again; once a user is loaded,
        // later calls skip the disk.
        if (user == null) {
            String json = sp().getString("user", null);
            if (json != null) user = App.gson.fromJson(json, User.class);
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        // apply saves in the background; until then getUser returns the in-memory copy.
        sp().edit().putString("user", App.gson.toJson(user)).apply();
    }
}
