// Stand-in for the ads service's ad sizes: g is the banner, full width and 50 dp high.
package com.google.android.gms.ads;

import android.view.ViewGroup.LayoutParams;

public final class AdSize {
    public static final AdSize g = new AdSize(LayoutParams.MATCH_PARENT, 50);

    final int width;
    final int heightDp;

    private AdSize(int width, int heightDp) {
        this.width = width;
        this.heightDp = heightDp;
    }
}
