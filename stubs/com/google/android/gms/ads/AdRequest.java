/*
 * Stand-in for Google's ads SDK (com.google.android.gms:play-services-ads), which Maven Central does
 * not serve: a plain ad service that lets the app run, with only the members that the app calls.
 */
package com.google.android.gms.ads;

/** A request for an ad. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
