/*
 * Stand-in for Google Mobile Ads (play-services-ads), an ad service that is not served here and not
 * rebuilt: a banner size that keeps the width it is asked for and gives it, and its height, in pixels.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * Banners here are this many dp high; the stand-in shows no ad.
     */
    private static final int BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
