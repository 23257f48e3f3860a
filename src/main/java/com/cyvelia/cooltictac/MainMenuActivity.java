/*
 * Runs the main game menu: onCreate counts launches and wires the exit and game buttons, onStart
 * loads an interstitial, restarts menu music and tries a silent Play Games sign-in, and onStop
 * releases the music player. The launch count and first-launch time kept in default
 * SharedPreferences decide, when exit is tapped, whether a rating prompt appears instead of the
 * exit dialog. Four game buttons first try to show an interstitial and only record a pendingGame
 * code when one is shown. exitDialogShown keeps Back from stacking exit dialogs.
 */
package com.cyvelia.cooltictac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.tictac.dialogs.InterstitialAds;
import app.tictac.dialogs.MainMenuCancelListener;
import app.tictac.game.RatingAcceptClickListener;
import app.tictac.game.RatingIconClickListener;
import app.tictac.game.RatingLaterClickListener;
import app.leaderboard.signin.GooglePlayGamesManager;
import app.leaderboard.signin.SilentSignInListener;

import com.cyvelia.cooltictac.blockpuzzle.game.PBmenuActivity;
import com.cyvelia.cooltictac.c4.activity.GameMenuActivity;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;
import com.cyvelia.cooltictac.mines.MSmenuActivity;
import com.cyvelia.cooltictac.sudoku.SudokuMenuActivity;
import com.cyvelia.cooltictac.tetris.Tetris_MenuActivity;

import java.util.Calendar;

public class MainMenuActivity extends AppCompatActivity
{
    public InterstitialAds interstitialAds;
    /**
     * Set once the exit dialog is on screen and cleared by each of its buttons and by cancel, so
     * onBackPressed does not open a second one over it.
     */
    public boolean exitDialogShown = false;
    /**
     * Null from onStop until the next onStart builds a new looping player.
     */
    public MediaPlayer musicPlayer;
    public boolean musicOn = true;
    /**
     * Read once in onCreate; when true the launch trackers are left untouched.
     */
    public boolean ratingDone = false;
    /**
     * Stays UNSET until a game button shows an interstitial; then holds 1 to 4 for the game whose
     * menu was not opened.
     */
    public int pendingGame = UNSET;
    /**
     * Turned on by the fifth logo tap; shortens the rating wait from five days to two minutes.
     */
    public boolean debugMode = false;
    /**
     * Counts taps for this activity instance only and is never reset here, so the fifth and
     * seventh taps each act once.
     */
    public int logoTaps = 0;


    public static final int UNSET = 0;


    /**
     * MAIN ACTIVITY LIFE-CYCLE
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.games_menu);

        // Trackers Logic
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        ratingDone = pref.getBoolean("user_rating_done", false);

        if (!ratingDone) {
            // Each onCreate counts as one play while the user has not rated.
            int playedTimes = pref.getInt("played_times", 0);
            long playingSince = pref.getLong("playing_since", 0);

            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("played_times", playedTimes + 1);
            // playing_since is written only when still 0, so it marks when counting began.
            // Example: the first launch stores played_times 1 and the current time; the second
            // stores 2 and keeps that time.
            if (playingSince == 0) {
                editor.putLong("playing_since", Calendar.getInstance().getTimeInMillis());
            }
            editor.apply();
        }

        interstitialAds = new InterstitialAds(this, 999);

        //-------------------------------------------//
        //        ACTIONS ON EXIT BUTTON QUIT        //
        //-------------------------------------------//
        ImageView x_imgButton = findViewById(R.id.tic_exit);
        x_imgButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainMenuActivity activity = MainMenuActivity.this;
                // Milliseconds: 30*4*1000 = 120,000 (two minutes) in debug mode, else
                // 5*24*60*60*1000 = 432,000,000 (five days); both fit in int before widening to
                // long.
                long waitTime = activity.debugMode ? (30 * 4 * 1000) : (5 * 24 * 60 * 60 * 1000);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                long playingSince;
                // Ask for a rating once the user played 5 times and the waiting period has passed
                boolean askForRating = !preferences.getBoolean("user_rating_done", false)
                        && preferences.getInt("played_times", 0) >= 5
                        && (playingSince = preferences.getLong("playing_since", 0)) != 0
                        && Calendar.getInstance().getTimeInMillis() - (playingSince + waitTime) >= 0;
                // Example: with played_times 5 and playing_since T, a tap at T + 432,000,000 ms or
                // later asks, while one at T + 1 day shows the exit dialog. playingSince is
                // assigned inside the condition, so the time test runs only after the earlier
                // tests pass and a nonzero time was read.
                if (askForRating)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                    View view = LayoutInflater.from(activity)
                            .inflate(
                                    R.layout.rating_prompt, activity.findViewById(android.R.id.content), false
                            );
                    builder.setView(view);
                    final AlertDialog dialog = builder.create();
                    (view.findViewById(R.id.ico_rating)).setOnClickListener(new RatingIconClickListener(activity, dialog));
                    (view.findViewById(R.id.imgBtnYesSure)).setOnClickListener(new RatingAcceptClickListener(activity, dialog));
                    (view.findViewById(R.id.imgBtnNotNow)).setOnClickListener(new RatingLaterClickListener(activity, dialog));
                    // Cancel goes to MainMenuCancelListener; this dialog path never sets
                    // exitDialogShown.
                    dialog.setOnCancelListener(new MainMenuCancelListener(activity));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.Animation_FadeIn_FadeOut;
                    dialog.show();
                }
                else
                {
                    showExitDialog();
                }
            }
        });

        //-------------------------------------------//
        //    ACTIONS ON TICTAC NEW GAME BUTTONS     //
        //-------------------------------------------//
        RelativeLayout tictac_btn = findViewById(R.id.ctt_new_game_button);
        // The TicTac and connect-four buttons open their menus directly, without trying an
        // interstitial.
        tictac_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainMenuActivity.this, TicTacMenuActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        //-------------------------------------------//
        //    ACTIONS ON COOL4 NEW GAME BUTTONS      //
        //-------------------------------------------//
        RelativeLayout c4_btn = findViewById(R.id.c4_new_game_button);
        c4_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainMenuActivity.this, GameMenuActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        //-------------------------------------------//
        //      ACTIONS ON PBA NEW GAME BUTTONS      //
        //-------------------------------------------//
        (findViewById(R.id.pb_new_game_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When showInterstitial returns true the menu is not started here; pendingGame
                // only records the choice, 1 for PBmenuActivity.
                if (!interstitialAds.showInterstitial()) {
                    startActivity(new Intent(MainMenuActivity.this, PBmenuActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    pendingGame = 1;
                }
            }});

        //-------------------------------------------//
        //    ACTIONS ON TETRIS NEW GAME BUTTONS     //
        //-------------------------------------------//
        RelativeLayout tm_btn = findViewById(R.id.tetris_new_game_button);
        tm_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!interstitialAds.showInterstitial()) {
                    startActivity(new Intent(MainMenuActivity.this, Tetris_MenuActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    // 2 records Tetris_MenuActivity as the choice held back by the interstitial.
                    pendingGame = 2;
                }
            }
        });

        //-------------------------------------------------//
        //     ACTIONS ON MINESWEEPER NEW GAME BUTTON      //
        //-------------------------------------------------//
        RelativeLayout ms_btn = findViewById(R.id.ms_new_game_button);
        ms_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!interstitialAds.showInterstitial()) {
                    startActivity(new Intent(MainMenuActivity.this, MSmenuActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    // 3 records MSmenuActivity.
                    pendingGame = 3;
                }
            }
        });

        //-------------------------------------------------//
        //      ACTIONS ON SUDOKU NEW GAME BUTTON          //
        //-------------------------------------------------//
        RelativeLayout sudoku_btn = findViewById(R.id.sudoku_game_button);
        sudoku_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (!interstitialAds.showInterstitial()) {
                    startActivity(new Intent(MainMenuActivity.this, SudokuMenuActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    // 4 records SudokuMenuActivity.
                    pendingGame = 4;
                }
            }
        });

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onStop(){
        super.onStop();
        // The player is released and nulled on every stop, so onStart builds a fresh one.
        if(musicPlayer != null) {
            // stop is called only while playing, but release follows either way so the player's
            // resources are freed.
            if(musicPlayer.isPlaying())
                musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load is requested on every start, including each return from a game menu.
        interstitialAds.loadInterstitial();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read on each start so the saved choice is honoured; the icon is updated before playback
        // begins.
        musicOn = preferences.getBoolean("bkg_music_menu", true);
        setMusicIcon();

        // Non-null here only if onStart runs without a preceding onStop; otherwise a fresh player
        // is built at half volume on both channels.
        if (musicPlayer == null) {
            musicPlayer = MediaPlayer.create(this, R.raw.menu_loop_bkg);
            musicPlayer.setVolume(0.5f, 0.5f);
            musicPlayer.setLooping(true);
        }

        // Music plays only when enabled. Looping keeps it going until stop.
        if (musicOn && musicPlayer != null) {
            musicPlayer.start();
        }

        // On MainMenu we Sign-In the user to PlayGames Service
        GooglePlayGamesManager gamesManager = new GooglePlayGamesManager(this, 100);
        // The listener is registered against the activity, so the Tasks API drops it when that
        // activity stops; a new manager and sign-in attempt are made on every start.
        gamesManager.signInClient.silentSignIn().addOnCompleteListener((Activity) gamesManager.context, new SilentSignInListener(gamesManager));
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back never finishes the activity directly; leaving goes
        // through the exit dialog's Yes button.
        if (!exitDialogShown) {
            showExitDialog();
        }
    }

    /**
     * //-------------------------------------------//
     * //                EXIT DIALOG                //
     * //-------------------------------------------//
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainMenuActivity.this, R.style.TicAlertDialog);
        View view = LayoutInflater.from(MainMenuActivity.this)
                .inflate(
                        R.layout.warn_exit, findViewById(android.R.id.content), false
                );
        builder.setView(view);
        // dismiss does not fire the cancel listener, so each button below clears exitDialogShown
        // itself, while the cancel listener covers Back and outside touches.
        final AlertDialog dialog = builder.create();
        (view.findViewById(R.id.imgBtnYes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialogShown = false;
                dialog.dismiss();
                // Yes closes the dialog and then finishes this activity.
                MainMenuActivity.this.finish();
            }
        });
        (view.findViewById(R.id.imgBtnNo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialogShown = false;
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                exitDialogShown = false;
            }
        });
        (view.findViewById(R.id.imgBtnRating)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialogShown = false;
                dialog.dismiss();
                // rateApp also saves the rated flag, which stops future rating prompts.
                rateApp();
            }
        });
        (view.findViewById(R.id.imgBtnShare)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialogShown = false;
                dialog.dismiss();
                // Shares a plain-text store link with the app_share_sub subject through any app
                // that handles ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_share_sub));
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.cyvelia.cooltictac");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animation_FadeIn_FadeOut;
        dialog.show();
        // Set after show, so the flag turns true only once the dialog is displayed.
        exitDialogShown = true;

    }

    public final void rateApp() {
        // The rated flag is saved before the store opens, so it stays set even if the store can't
        // be launched.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("user_rating_done", true);
        editor.apply();
        try { //Start the Activity
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            String urlString = "https://play.google.com/store/apps/details?id="
                    + "com.cyvelia.cooltictac";
            rateIntent.setData(Uri.parse(urlString));
            // Restricts the intent to the com.android.vending package; without that app
            // startActivity throws ActivityNotFoundException.
            rateIntent.setPackage("com.android.vending");
            startActivity(rateIntent);
            // The menu finishes only when the store activity started.
            finish();
        } catch (ActivityNotFoundException e) { //if GP not installed
            // On failure a toast is shown and the menu stays open.
            Toast.makeText(
                    getApplicationContext()
                    , "Sorry, experiencing technical issues, please try later!"
                    , Toast.LENGTH_LONG
            ).show();
        }
    }


    public final void resetTrackers() {
        // Restores all three keys to their defaults, so the next onCreate counts from 1 and
        // re-stamps playing_since.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("user_rating_done", false);
        editor.putInt("played_times", 0);
        editor.putLong("playing_since", 0);
        editor.apply();
    }

    /**
     * BUTTON EVENT HANDLERS
     */
    public void onClicMusic(View view) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The new state is saved under bkg_music_menu, the key onStart reads.
        musicOn = !musicOn;
        setMusicIcon();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("bkg_music_menu", musicOn);
        editor.apply();
        if (musicOn) {
            // pause keeps the player prepared so start can resume it; a null player between onStop
            // and onStart is skipped.
            if (musicPlayer != null && !musicPlayer.isPlaying()) musicPlayer.start();
        } else {
            if (musicPlayer != null && musicPlayer.isPlaying()) musicPlayer.pause();
        }
    }

    public void onClickLeaderboard(View view) {
        Intent intent = new Intent(this, GooglePlaySignInActivity.class);
        intent.putExtra("action_code", 0);
        startActivity(intent);
    }

    public void onClickLogo(View view) {
        logoTaps++;
        // Fifth tap turns on debug mode for this instance, shortening the rating wait.
        if (logoTaps == 5) {
            debugMode = true;
            Toast.makeText(
                    getApplicationContext()
                    , "Debug Mode Activated, Trackers Cleaerd"
                    , Toast.LENGTH_SHORT
            ).show();
        }
        if (logoTaps == 7) {
            // Seventh tap clears the stored launch trackers.
            resetTrackers();
            Toast.makeText(
                    getApplicationContext()
                    , "Trackers Cleaerd"
                    , Toast.LENGTH_SHORT
            ).show();
        }
    }

    public void onClickRating(View view) {
        rateApp();
        return;
    }

    /**
     * UI Methods
     */
    public final void setMusicIcon() {
        // Called from onStart and onClicMusic so the icon follows musicOn.
        final ImageView musicIcon = findViewById(R.id.music_onoff);
        if (musicOn) {
            musicIcon.setImageResource(R.drawable.ico_sound_on);
        } else {
            musicIcon.setImageResource(R.drawable.ico_nosound);
        }
    }
}
