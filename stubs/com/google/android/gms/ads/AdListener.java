/*
 * Stand-in for Google's ads SDK (com.google.android.gms:play-services-ads), which Maven Central does
 * not serve: a plain ad service that lets the app run, with only the members that the app calls.
 */
package com.google.android.gms.ads;

/** Told when an interstitial ad is closed. */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
