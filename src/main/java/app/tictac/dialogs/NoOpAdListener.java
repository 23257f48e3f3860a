/*
 * Google Mobile Ads listener whose load-failure and load-success callbacks are both empty.
 */
package app.tictac.dialogs;

public final class NoOpAdListener extends com.google.android.gms.ads.AdListener {

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        
    }

    @Override
    public void onAdLoaded() {
        
    }
}
