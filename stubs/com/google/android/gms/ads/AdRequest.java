// Stand-in for the ads service's request: ad services are not rebuilt here, so a request carries
// nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
