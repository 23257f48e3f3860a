/*
 * Runs the game screen: it builds a GameController from the board view and a PlayerSet whose
 * values come from the "rules" int array in the launching intent. Each new game plays a short disc
 * animation, then resets the controller and the board and sets the first active player. The reset
 * button stays unclickable until that sequence ends. Leaving or restarting a running game first
 * asks for confirmation. After a game is over, a restart first tries to show an interstitial ad.
 * onStop releases the sound player and cancels the controller's background task, and onStart
 * recreates the player.
 */
package com.cyvelia.cooltictac.c4.activity;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.tictac.dialogs.InterstitialAds;
import game.ui.GameController;
import app.player.PlayerSet;
import app.ui.material.UiHelpers;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.c4.view.BoardView;

public class GamePlayActivity extends AppCompatActivity {

    public static final int startPlayer;
    static {
        startPlayer = 0;
    }

    public GameController        gameController;
    /**
     * True while the front panel is hidden; toggled by onClickshowhidePanel.
     */
    public boolean               panelHidden;
    public ImageView             resetButton;
    public InterstitialAds interstitialAds;
    /**
     * Starts with PlayerSet defaults; onCreate overwrites values from the intent before the
     * controller is built.
     */
    public final PlayerSet rules;

    public GamePlayActivity() {
        this.rules = new PlayerSet();
        this.panelHidden = false;
    }

    /**
     * Disables the reset button, loads an interstitial and fades the button in. It then draws
     * three frames of six discs each, at once, at 300 ms and at 650 ms. The frames use indices 2–3
     * with 2–4, then 1 and 4 with 1, 3 and 5, then 0 and 5 with 0, 3 and 6, so the discs spread
     * outward. At 1000 ms it resets the controller and the board, sets player 0's value as active
     * and re-enables the button.
     */
    public final void startNewGame() {
        AlphaAnimation      anim;
        this.resetButton.setClickable(false);
        this.interstitialAds.loadInterstitial();

        anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(400);
        this.resetButton.startAnimation(anim);

        this.gameController.boardView.reset();
        this.gameController.boardView.setCellDisc(2, 2);
        this.gameController.boardView.setCellDisc(2, 3);
        this.gameController.boardView.setCellDisc(2, 4);
        this.gameController.boardView.setCellDisc(3, 2);
        this.gameController.boardView.setCellDisc(3, 3);
        this.gameController.boardView.setCellDisc(3, 4);

        // The delays are all measured from this call, so the frames run in order at 300, 650 and
        // 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gameController.boardView.reset();
                gameController.boardView.setCellDisc(1, 1);
                gameController.boardView.setCellDisc(1, 3);
                gameController.boardView.setCellDisc(1, 5);
                gameController.boardView.setCellDisc(4, 1);
                gameController.boardView.setCellDisc(4, 3);
                gameController.boardView.setCellDisc(4, 5);
            }
        }, 300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gameController.boardView.reset();
                gameController.boardView.setCellDisc(0, 0);
                gameController.boardView.setCellDisc(0, 3);
                gameController.boardView.setCellDisc(0, 6);
                gameController.boardView.setCellDisc(5, 0);
                gameController.boardView.setCellDisc(5, 3);
                gameController.boardView.setCellDisc(5, 6);
            }
        }, 650);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gameController.reset();
                gameController.boardView.reset();
                BoardView boardView = gameController.boardView;
                // The board is reset again after the controller so that no animation disc is left
                // on it when play begins.
                boardView.setActivePlayer(boardView.settings.getPlayerValue(0));
                resetButton.setClickable(true);
            }
        }, 1000);
    }

    /**
     * Because the dialog cannot be cancelled, the user must choose yes or no. "No" only closes it.
     * "Yes" finishes the activity for the abort-and-exit message and starts a new game for any
     * other message.
     */
    public final void showConfirmDialog(final int messageId) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.c4_app_name));
        builder.setIcon(R.drawable.c4_logo);
        builder.setMessage(builder.getContext().getText(messageId));
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.no, null);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (messageId == R.string.ms_abort_game_and_exit) {
                    ((GamePlayActivity) gameController.context).finish();
                } else {
                    startNewGame();
                }
            }
        });
        builder.show();
    }

    // ========================================= Events

    @Override
    public void onBackPressed() {
        // Confirmation is needed only while a game is running and not yet over; otherwise the
        // screen closes at once.
        if (this.gameController.inProgress && ! this.gameController.gameOver) {
            showConfirmDialog(R.string.ms_abort_game_and_exit);
        } else {
            this.finish();
        }
    }

    public void onClickHome(View button) {
        this.onBackPressed();
    }

    /**
     * A running game asks first; a finished game shows an interstitial and starts a new game
     * directly only when showInterstitial returns false; before any game is in progress, it
     * restarts at once.
     */
    public void onClickRestart(View button) {
        if (this.gameController.inProgress && ! this.gameController.gameOver) {
            showConfirmDialog(R.string.ms_abort_game_and_restart);
        } else if (this.gameController.gameOver) {
            if(! this.interstitialAds.showInterstitial()) {
                startNewGame();
            }
        } else {
            startNewGame();
        }
    }

    public void onClickshowhidePanel(View button) {
        LinearLayout front;

        this.panelHidden = ! this.panelHidden;

        front = findViewById(R.id.game_front_board);
        if(this.panelHidden) {
            // INVISIBLE hides the panel but keeps its layout space, so the board does not shift.
            front.setVisibility(View.INVISIBLE);
        } else {
            front.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BoardView boardView;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.c4_activity_game);

        boardView = findViewById(R.id.gameView);
        Bundle extras = this.getIntent().getExtras();
        int[] ruleValues = extras.getIntArray("rules");
        // ruleValues must be no longer than rules.players, or the loop throws
        // ArrayIndexOutOfBoundsException. With no array, the defaults stay.
        for (int i = 0; i < (ruleValues != null ? ruleValues.length : 0); i++) {
            this.rules.players[i].value = ruleValues[i];
        }
        // The controller is created only after the rule values are copied in, so it sees the
        // values from the intent.
        this.gameController = new GameController(this, boardView, this.rules);
        this.resetButton = findViewById(R.id.reset);
        this.interstitialAds = new InterstitialAds(this, 101);

        // Must come after resetButton and interstitialAds are assigned, because startNewGame uses
        // both at once.
        this.startNewGame();
    }

    @Override
    public void onStart() {
        AdView adTarget;

        // onStop releases and clears the sound player, so it is recreated here whenever the
        // activity starts again.
        if (this.gameController.soundPlayer == null) {
            this.gameController.soundPlayer = MediaPlayer.create(this.gameController.context,
                    R.raw.firw_drop5);
        }

        adTarget = this.findViewById(R.id.adView);
        // A banner ad is requested on every start.
        UiHelpers.loadBannerAd(adTarget);
        super.onStart();
    }

    @Override
    public void onStop() {
        // The player is released and the field cleared so that onStart builds a fresh one.
        MediaPlayer soundPlayer = this.gameController.soundPlayer;
        if (soundPlayer != null) {
            soundPlayer.release();
            this.gameController.soundPlayer = null;
        }
        try {
            AsyncTask backgroundTask = this.gameController.aiTask;
            if (backgroundTask != null) {
                // cancel(true) also interrupts the task's thread if it is already running.
                backgroundTask.cancel(true);
            }
        } catch (NullPointerException e) {
            // cancelling the running task is best effort
        }
        super.onStop();
    }

}
