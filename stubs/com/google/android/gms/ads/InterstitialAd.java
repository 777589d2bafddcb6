// Stand-in for the ads service's interstitial: ad services are not rebuilt here. A load is filled
// at once; show starts the ad screen, an intent naming the ad unit, and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        context.startActivity(new Intent("com.google.android.gms.ads.SHOW_INTERSTITIAL").putExtra("adUnitId", adUnitId));
    }
}
