package com.facebook.ads;

/** Plain stand-in for Audience Network's Ad: what a listener's calls are about. */
public interface Ad {
}
