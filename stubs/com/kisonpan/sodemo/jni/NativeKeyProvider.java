// Stand-in for the native key library, which can't be had here: the Base64 signing key comes from
// the system property "renren.native.key" (empty when unset). The backend stand-in reads the same.
package com.kisonpan.sodemo.jni;

public class NativeKeyProvider {
    public static final NativeKeyProvider INSTANCE = new NativeKeyProvider();

    /** The real one loads the native library; there is none to load. */
    public void ensureLoaded() {
    }

    public String getSecretKeyBase64() {
        return System.getProperty("renren.native.key", "");
    }
}
