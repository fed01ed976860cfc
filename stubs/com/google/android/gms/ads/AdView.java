/*
 * Stand-in for Google's ads SDK (com.google.android.gms:play-services-ads), which Maven Central does
 * not serve: a plain ad service that lets the app run, with only the members that the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** A banner: a strip as wide as its parent and 50 dp high, plain coloured once an ad is loaded. */
public class AdView extends View {

    private static final int BANNER_HEIGHT_DP = 50;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The SDK requires an ad size and unit id first.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
