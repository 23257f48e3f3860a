/*
 * Holds one rewarded ad at a time: loadRewarded fills rewardedAd asynchronously, isReady lets
 * callers choose between the ad and their own fallback, and show uses up the ad and sends the
 * earned reward to onRewardEarned. That handler reads the theme index and dialogs the caller
 * stored earlier, unlocks the theme, animates it and closes the prompt, so those values must be
 * set before show and stay in place until the reward arrives. Any code other than 99 or 100
 * ignores the reward.
 */
package app.tictac.dialogs;

import android.app.Activity;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;
import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.TicTac_MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Loads and shows one rewarded ad that unlocks an X/O theme. The caller stores the theme and its
 * dialogs before show(): 99 on TicTac_MainActivity.dialogState, 100 on
 * CTTMainActivity_DynamicGrid.dialogHolder.
 */
public class RewardedAds {
    public final Activity activity;
    public final int code;
    /**
     * Null before a load succeeds, after a failed load and after each show; isReady reports
     * exactly this.
     */
    public RewardedAd rewardedAd;

    public RewardedAds(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public void loadRewarded() {
        RewardedAd.load(activity, activity.getString(R.string.rewarded_ad_unit_id),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                    }
                });
    }

    public boolean isReady() {
        return rewardedAd != null;
    }

    /**
     * Shows the loaded ad once; nothing happens when none is ready.
     */
    public void show() {
        if (rewardedAd == null) {
            return;
        }
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                onRewardEarned();
            }
        });
        // Cleared as soon as show is called, before any reward arrives, so the same ad cannot be
        // shown twice; the listener stays bound to the ad already shown.
        rewardedAd = null;
    }

    /**
     * Called only from the earned-reward listener, so an ad closed before the reward is earned
     * unlocks nothing.
     */
    private void onRewardEarned() {
        switch (code) {
            case 99:
                TicTac_MainActivity tictac = (TicTac_MainActivity) activity;
                tictac.themeManager.unlockTheme(tictac.dialogState.index);
                tictac.animateThemeUnlock(tictac.dialogState.index, tictac.dialogState.themeParkDialog);
                tictac.dialogState.unlockDialog.dismiss();
                break;
            case 100:
                CTTMainActivity_DynamicGrid grid = (CTTMainActivity_DynamicGrid) activity;
                grid.themeManager.unlockTheme(grid.dialogHolder.index);
                grid.animateUnlock(grid.dialogHolder.index, grid.dialogHolder.dialog);
                grid.dialogHolder.confirmDialog.dismiss();
                break;
        }
    }
}
