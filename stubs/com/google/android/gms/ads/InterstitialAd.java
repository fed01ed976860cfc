/*
 * Stand-in for Google's ads SDK (com.google.android.gms:play-services-ads), which Maven Central does
 * not serve: a plain ad service that lets the app run, with only the members that the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/**
 * A full-screen ad: loadAd makes one ready; show() uses it up (isLoaded() is false until the next
 * load) and the ad is closed on the main thread's next turn, which tells the listener.
 */
public final class InterstitialAd {

    private final Handler handler;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // The ad is ready at once; the SDK loads asynchronously and needs an ad unit id.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
