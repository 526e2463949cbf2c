package com.facebook.ads;

/** Plain stand-in for Audience Network's AdError: what the listener's onError receives. */
public final class AdError {
}
