// Stand-in for the ad SDK's full-screen ad (the SDK is served by no registry here): loadAd makes
// no request and marks the ad loaded; show displays nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        return loaded;
    }
}
