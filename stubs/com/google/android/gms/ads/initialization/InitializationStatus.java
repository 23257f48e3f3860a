// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.initialization.InitializationStatus), which is
// not rebuilt: the status handed to an initialization listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
