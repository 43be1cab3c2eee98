// Stand-in for the WindMill (Sigmob) ad SDK, which can't be had here: an ad error.
package com.windmill.sdk;

public class WindMillError {
    private final String message;

    public WindMillError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
