// Stand-in for the Google Mobile Ads SDK, which no registry serves here: no ad ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
