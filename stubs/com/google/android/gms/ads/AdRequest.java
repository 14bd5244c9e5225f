// Stand-in for the Google Mobile Ads SDK, which no registry serves here: no ad ever loads or shows.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
