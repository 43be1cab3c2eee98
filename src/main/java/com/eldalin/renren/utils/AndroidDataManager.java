/*
 * Singleton that reads device identifiers on demand: the Android ID through App.instance's content
 * resolver and the device model from Build. Nothing is cached, so every call reads again.
 */
package com.eldalin.renren.utils;

import android.os.Build;
import android.provider.Settings;

import com.eldalin.renren.App;

/** Device ids sent with the ad reports. */
public class AndroidDataManager {
    private static final AndroidDataManager instance = new AndroidDataManager();

    public static AndroidDataManager getInstance() {
        return instance;
    }

    /** OAID needs a vendor SDK that this app does not ship, so there is none. */
    public String getOaid() {
        return "";
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes an empty string, so callers never get null.
        return id == null ? "" : id;
    }

    public String getPhoneType() {
        return Build.MODEL;
    }
}
