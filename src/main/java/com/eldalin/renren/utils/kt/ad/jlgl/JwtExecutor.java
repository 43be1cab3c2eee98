/*
 * Produces an HS256 JWT whose subject is the given content, signed with the Md5Util.md5 digest of
 * a secret read from NativeKeyProvider.
 */
package com.eldalin.renren.utils.kt.ad.jlgl;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.czhj.sdk.common.utils.Md5Util;
import com.kisonpan.sodemo.jni.NativeKeyProvider;

public final class JwtExecutor {
    public static String sign(String content) {
        NativeKeyProvider provider = NativeKeyProvider.INSTANCE;
        provider.ensureLoaded();
        String key = provider.getSecretKeyBase64();
        // If no key is available, it returns an empty string instead of a token.
        if (key.isEmpty()) return "";
        Algorithm algorithm = Algorithm.HMAC256(Md5Util.md5(key));
        return JWT.create().withSubject(content).sign(algorithm);
    }

    public JwtExecutor() {}
}
