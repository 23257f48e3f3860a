// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.FullScreenContentCallback), which is not rebuilt.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
