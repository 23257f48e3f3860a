// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdListener), which is not rebuilt.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
