// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.rewarded.RewardItem), which is not rebuilt.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
