// Stand-in for the ads service's banner: ad services are not rebuilt here. A load fills the banner
// at once with a plain solid placeholder of its size; a paused banner is disabled until resumed,
// and a destroyed one drops its ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The ad unit id is dropped in this stub; the ads SDK's AdView keeps it and needs it before
     * loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        View ad = new View(getContext());
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        removeAllViews();
        addView(ad, new LayoutParams(adSize.width,
                Math.round(adSize.heightDp * getResources().getDisplayMetrics().density)));
    }

    public void pause() {
        setEnabled(false);
    }

    public void resume() {
        setEnabled(true);
    }

    public void destroy() {
        removeAllViews();
    }
}
