package com.quavazo.apkextractor.utils;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Holds the one interstitial ad of the app, made on first use.
 */
public class SingleInterstitialAd {

    private static InterstitialAd interstitialAd;

    public static InterstitialAd getInstance(Context context) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context.getApplicationContext(), Constants.Companion.getINTERSTITIAL_AD());
        }
        return interstitialAd;
    }
}
