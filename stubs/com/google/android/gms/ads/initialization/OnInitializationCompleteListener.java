// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.initialization.OnInitializationCompleteListener),
// which is not rebuilt: the listener told when ads initialization completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
