package app.tetris.effects;

import android.content.DialogInterface;

import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

public class ShowInterstitialCancelListener implements DialogInterface.OnCancelListener {
    public final Tetris_MainActivity activity;


    public ShowInterstitialCancelListener(Tetris_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the game-over dialog shows the interstitial that startGame loaded, if ready.
        activity.interstitialAds.showInterstitial();
    }
}
