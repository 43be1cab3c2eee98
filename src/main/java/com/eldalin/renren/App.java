/*
 * Application class that publishes itself through the static instance, which UserManager,
 * AndroidDataManager and ToastUtils use as their Context. It also keeps process-wide state in
 * static fields: one shared Gson, the version name and certificate hash read once in onCreate, and
 * the interstitial counters. Code that reads these statics before onCreate has run sees their
 * empty defaults.
 */
package com.eldalin.renren;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.eldalin.renren.utils.kt.ad.jlgl.JwtExecutor;
import com.google.gson.Gson;

import java.security.MessageDigest;

public class App extends Application {
    public static App instance;
    public static Gson gson = new Gson();
    /** SHA1 of the signing certificate, "" when there is none. */
    public static String S1 = "";
    public static String mVersion = "";
    /** Minimum interval between interstitial loads, refreshed from SigmobQuestionsFragment. */
    public static int MIN_LOAD_ChaPing = 0;
    /** Interstitial load and play errors counted since start. */
    public static int MIN_LOAD_ERROR_ChaPing_NUMBER = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the package lookup, so App.instance is usable even if the lookup
        // below throws.
        instance = this;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            mVersion = info.versionName;
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                StringBuilder sb = new StringBuilder();
                // Only the first signature is hashed. Each byte becomes two upper-case hex digits,
                // so the 20-byte SHA1 becomes a 40-character string.
                for (byte b : MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray())) {
                    sb.append(String.format("%02X", b));
                }
                S1 = sb.toString();
            }
        } catch (Exception e) {
            // A failure leaves every field not yet assigned at its empty default, and start-up
            // goes on.
            e.printStackTrace();
        }
    }

    /** 货币单位 */
    public static String getYn() {
        return "元";
    }

    public static String getJwtString(String s) {
        return JwtExecutor.sign(s);
    }
}
