// Stand-in for the ad SDK's banner view (the SDK is served by no registry here): an empty view of
// the banner's height; loadAd makes no request.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(adSize.getHeight() * density)));
    }

    public void loadAd() {
    }
}
