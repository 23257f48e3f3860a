/*
 * Wraps one Google Mobile Ads interstitial for its owner activity. loadInterstitial fetches it
 * asynchronously into interstitialAd, showInterstitial uses it up, and the dismiss callback set at
 * load time calls onAdClosed, which casts the activity according to code and resumes that screen's
 * flow. The code given to the constructor must match the activity's real class, since onAdClosed
 * casts without checking. A show consumes the ad and nothing here reloads it, so another ad needs
 * a new loadInterstitial call.
 */
package app.tictac.dialogs;

import android.app.Activity;
import android.content.Intent;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;
import com.cyvelia.cooltictac.MainMenuActivity;
import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.TicTac_MainActivity;
import com.cyvelia.cooltictac.blockpuzzle.game.PBmenuActivity;
import com.cyvelia.cooltictac.blockpuzzle.game.PB_MainActivity;
import com.cyvelia.cooltictac.c4.activity.GamePlayActivity;
import com.cyvelia.cooltictac.mines.MSmenuActivity;
import com.cyvelia.cooltictac.sudoku.SudokuMenuActivity;
import com.cyvelia.cooltictac.tetris.Tetris_MenuActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads and shows one interstitial for the activity. When showInterstitial() returns true the
 * caller skips its next step; it runs here when the ad closes, chosen by the code: 999 main menu,
 * 99 tic-tac-toe, 100 dynamic grid, 101 connect four, 102 block puzzle, 105 sudoku (leaves). 103 Tetris and 104
 * Minesweeper skip nothing.
 */
public class InterstitialAds {
    /**
     * Serves as the context for loading and showing, and as the object cast in onAdClosed.
     */
    public final Activity activity;
    public final int code;
    /**
     * Null until a load succeeds, after a failed load, and after each show.
     */
    public InterstitialAd interstitialAd;

    public InterstitialAds(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public void loadInterstitial() {
        // Loading is asynchronous; a showInterstitial call before onAdLoaded returns false, and
        // the caller then runs its own next step.
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad_unit_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // The callback is bound to this ad object, so the close handling still
                        // runs after showInterstitial has cleared the field.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                onAdClosed();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * True only when an ad now shows. A loaded ad is shown once.
     */
    public boolean showInterstitial() {
        if (interstitialAd == null) {
            return false;
        }
        interstitialAd.show(activity);
        interstitialAd = null;
        return true;
    }

    private void onAdClosed() {
        switch (code) {
            case 999:
                MainMenuActivity menu = (MainMenuActivity) activity;
                Class<?> gameMenu = null;
                // pendingGame selects the game menu to open: for example 2 opens
                // Tetris_MenuActivity, and any value outside 1 to 4 opens nothing.
                switch (menu.pendingGame) {
                    case 1: gameMenu = PBmenuActivity.class; break;
                    case 2: gameMenu = Tetris_MenuActivity.class; break;
                    case 3: gameMenu = MSmenuActivity.class; break;
                    case 4: gameMenu = SudokuMenuActivity.class; break;
                }
                // Reset whether or not a menu was found, so a stored choice is acted on at most
                // once.
                menu.pendingGame = MainMenuActivity.UNSET;
                if (gameMenu != null) {
                    menu.startActivity(new Intent(menu, gameMenu));
                    menu.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            case 99:
                ((TicTac_MainActivity) activity).startIntroAnimation();
                break;
            case 100:
                ((CTTMainActivity_DynamicGrid) activity).startNewGameAnimation();
                break;
            case 101:
                ((GamePlayActivity) activity).startNewGame();
                break;
            case 102:
                ((PB_MainActivity) activity).performPostInterstitialAction();
                break;
            case 105:
                activity.finish();
                break;
        }
    }
}
