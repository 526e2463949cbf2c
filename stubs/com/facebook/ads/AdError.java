package com.facebook.ads;

/** Plain stand-in for Audience Network's AdError: a code and its message. */
public final class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
