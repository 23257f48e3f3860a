/*
 * Runs the Sudoku start menu. onStart reads saved settings, the player steps through four
 * difficulty levels, and SudokuGameActivity is opened either for a new game at the chosen level or
 * to resume a saved one. onCreate computes grid sizes from the screen size and stores them in
 * static fields of GridStyles and SudokuCell. Looping menu music is created in onStart and
 * released in onStop, and its on/off choice is stored under the same preference key the Tetris
 * menu uses. A scoreboard dialog shows solved counts and times per level, read from preferences.
 */
package com.cyvelia.cooltictac.sudoku;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.sudoku.ui.CloseDialogClickListener;
import app.sudoku.ui.ElapsedTimer;
import app.sudoku.ui.GridStyles;
import app.sudoku.ui.LeaderboardModeClickListener;
import app.sudoku.ui.NoOpCancelListener;
import app.sudoku.ui.RestartClickListener;
import app.sudoku.ui.SudokuCell;
import app.ui.material.UiHelpers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.cyvelia.cooltictac.R;

/**
 * This activity acts as a launcher for SudokuGameActivity.
 */
public class SudokuMenuActivity extends AppCompatActivity {

    /**
     * Default level as a 0-based position. onStart adds 1 to it to get the default for the 1-based
     * stored preference, then subtracts 1 again, which gives 0.
     */
    public static final int DEFAULT_DIFFICULTY_INDEX = 0;

    /**
     * Loaded from the bkg_music_menu preference in onStart and flipped by onClickMusic.
     */
    public boolean musicOn = true;

    /**
     * Null before the first onStart and after each onStop.
     */
    public MediaPlayer musicPlayer;

    public TextView difficultyLabel;

    /**
     * Current level, holding a value from difficultyValues; the initial 1 is overwritten in
     * onStart before the menu is shown.
     */
    public int difficultyIndex = 1;

    public Button resumeButton;

    /**
     * Each value equals its position, so setDifficultyIndex stores the same number it receives,
     * and that number also indexes difficulty_entries.
     */
    public int[] difficultyValues = {0, 1, 2, 3};

    /**
     * Leaderboard name string ids for the four levels, ordered easy, medium, hard, insane.
     */
    public int[] leaderboardIds = {R.string.leaderboard_sudoku__easy,
            R.string.leaderboard_sudoku__medium, R.string.leaderboard_sudoku__hard,
            R.string.leaderboard_sudoku__insane};

    /**
     * True only when onStart found a saved game with at least one user move; onClickPlay reads it
     * to decide whether to ask before starting.
     */
    public boolean hasSavedGame = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sudoku_menu);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen size in pixels, published in a static field for the grid code to read.
        GridStyles.displaySize = new Point(dm.widthPixels, dm.heightPixels);

        // Nine cells share the screen width minus a fixed margin of 120 px
        SudokuCell.cellHeight = (GridStyles.displaySize.x - 120) / 9;
        // Example: a 1080 px wide screen gives cellHeight (1080-120)/9 = 106 after integer
        // division, so a row of three cells plus 4 px is 3*106+4 = 322 px.
        GridStyles.rowHeight = 3 * SudokuCell.cellHeight + 4;
        GridStyles.typeface = Typeface.SERIF;

        // Hides the status bar while this menu is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The extra is the 1-based level, so difficultyIndex 0 is sent as 1, the same 1 to 4 numbering
     * as the sud_count_ and sud_time_ key suffixes.
     */
    public final void startGame() {
        Intent intent = new Intent(SudokuMenuActivity.this, SudokuGameActivity.class);
        intent.putExtra("difficulty", difficultyIndex + 1);
        startActivity(intent);
        // Replaces the default activity transition with a fade; it takes effect because it follows
        // startActivity directly.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Moves the selection by shiftValue positions without wrapping: it finds the current value's
     * position, adds the shift and ignores any result outside the array. Example: at position 3 a
     * shift of +1 gives 4, which is out of range, so nothing changes; at position 1 a shift of -1
     * gives 0 and selects the first level.
     */
    public final void shiftDifficulty(int shiftValue) {
        int i = 0;
        for (i = 0; i < difficultyValues.length; ++i) {
            if (difficultyIndex == difficultyValues[i]) {
                break;
            }
        }
        // an unknown difficulty counts as the first entry
        if (i >= difficultyValues.length) {
            i = 0;
        }
        int newIndex = i + shiftValue;
        if (newIndex < 0 || newIndex >= difficultyValues.length) {
            return;
        }
        setDifficultyIndex(newIndex);

    }

    /**
     * Takes a position, not a value: it stores the value at that position and shows the entry of
     * difficulty_entries with the same index, so that array needs at least as many items as
     * difficultyValues.
     */
    public final void setDifficultyIndex(int i) {
        this.difficultyIndex = difficultyValues[i];
        difficultyLabel.setText(getResources().getStringArray(R.array.difficulty_entries)[i]);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onClickHome(View v) {
        finish();
    }

    /**
     * Flips the flag, updates the icon and saves the choice with apply(), which writes in the
     * background. It then pauses or resumes the existing player; pause keeps the playback
     * position, so turning music back on continues from where it stopped.
     */
    public void onClickMusic(View v) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        musicOn = !musicOn;
        this.setMusicIcon();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("bkg_music_menu", musicOn);
        editor.apply();
        if (musicOn) {
            // The player is null after onStop has released it, so both branches check for null
            // first.
            if (musicPlayer != null && !musicPlayer.isPlaying()) {
                musicPlayer.start();
            }
        } else {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        }
    }

    /**
     * With a saved game it asks first and hands the Yes answer to RestartClickListener; the No
     * button has no listener and only closes the dialog. setCancelable(false) keeps back presses
     * and outside touches from dismissing it.
     */
    public void onClickPlay(View v) {
        if(hasSavedGame) {
            String message = getString(R.string.game_in_progress) + "\n\n" +  getString(R.string.game_in_progress_action);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.sudoku_app_name);
            builder.setIcon(R.drawable.sudoku_logo_new);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.no, null);
            builder.setPositiveButton(R.string.yes, new RestartClickListener(this));
            builder.show();
        } else {
            startGame();
        }
    }

    /**
     * Sends -1 as the difficulty extra instead of a level from 1 to 4 as startGame does; the
     * button is visible only when onStart found a saved game.
     */
    public void onClickResume(View v) {
        Intent intent = new Intent(SudokuMenuActivity.this, SudokuGameActivity.class);
        intent.putExtra("difficulty", -1);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onClickShowScoreBoard(View btn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The content view is passed as parent only so the layout parameters resolve; attachToRoot
        // is false because the dialog, not the activity, hosts the view.
        View scoreview = inflater.inflate(R.layout.sudoku_scoreboard, (ViewGroup) findViewById(android.R.id.content), false);
        builder.setView(scoreview);
        AlertDialog alertDialog = builder.create();
        ImageView close = (ImageView) scoreview.findViewById(R.id.close_scoreboard);
        close.setOnClickListener(new CloseDialogClickListener(this, alertDialog));
        alertDialog.setOnCancelListener(new NoOpCancelListener(this));
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Counts and times are stored per level under keys suffixed 1 to 4, and a level that was
        // never recorded reads as 0.
        int solved1 = settings.getInt("sud_count_1", 0);
        int solved2 = settings.getInt("sud_count_2", 0);
        int solved3 = settings.getInt("sud_count_3", 0);
        int solved4 = settings.getInt("sud_count_4", 0);
        // A count is written only when it is above zero, so a level with no solves keeps whatever
        // text the layout gives that view.
        if (solved1 > 0) {
            TextView solvedView1 = (TextView) scoreview.findViewById(R.id.solved_easy);
            solvedView1.setText(Integer.toString(solved1));
        }
        if (solved2 > 0) {
            TextView solvedView2 = (TextView) scoreview.findViewById(R.id.solved_medium);
            solvedView2.setText(Integer.toString(solved2));
        }
        if (solved3 > 0) {
            TextView solvedView3 = (TextView) scoreview.findViewById(R.id.solved_hard);
            solvedView3.setText(Integer.toString(solved3));
        }
        if (solved4 > 0) {
            TextView solvedView4 = (TextView) scoreview.findViewById(R.id.solved_insane);
            solvedView4.setText(Integer.toString(solved4));
        }
        int time1 = settings.getInt("sud_time_1", 0);
        int time2 = settings.getInt("sud_time_2", 0);
        int time3 = settings.getInt("sud_time_3", 0);
        int time4 = settings.getInt("sud_time_4", 0);
        // Times are written for every level, including a 0 that was never recorded, and formatted
        // by ElapsedTimer.
        TextView timeView1 = (TextView) scoreview.findViewById(R.id.time_easy);
        timeView1.setText(ElapsedTimer.formatTime(time1));
        TextView timeView2 = (TextView) scoreview.findViewById(R.id.time_medium);
        timeView2.setText(ElapsedTimer.formatTime(time2));
        TextView timeView3 = (TextView) scoreview.findViewById(R.id.time_hard);
        timeView3.setText(ElapsedTimer.formatTime(time3));
        TextView timeView4 = (TextView) scoreview.findViewById(R.id.time_insane);
        timeView4.setText(ElapsedTimer.formatTime(time4));

        // The fade is set on the window attributes before show() so that it also applies to the
        // opening.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_FadeIn_FadeOut;
        alertDialog.show();
    }

    /**
     * Both arrows play the pop animation and shift by one step; at either end the shift is
     * ignored, so the arrows never wrap.
     */
    public void onDifficultyLeftClick(View btn) {
        UiHelpers.startZoomPopAnimation(this, btn);
        shiftDifficulty(-1);
    }

    public void onDifficultyRightClick(View btn) {
        UiHelpers.startZoomPopAnimation(this, btn);
        shiftDifficulty(+1);
    }

    /**
     * Tapping the label cycles forward and wraps: positions 0 to 2 step up by one, and position 3
     * goes back to 0.
     */
    public void onDifficultyValueClick(View btn) {
        int i = 0;
        for (i = 0; i < difficultyValues.length; ++i) {
            if (difficultyIndex == difficultyValues[i]) {
                break;
            }
        }
        // an unknown difficulty counts as the first entry
        if (i >= difficultyValues.length) {
            i = 0;
        }
        if (i >= 0 && (i + 1) < difficultyValues.length) {
            shiftDifficulty(+1);
        } else if ((i + 1) >= difficultyValues.length && difficultyValues.length > 1) {
            setDifficultyIndex(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped and released on every stop, so music keeps playing while the menu is only
        // paused. onStart creates a new player because the field is reset to null.
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        musicOn = settings.getBoolean("bkg_music_menu", true);
        // The stored level is 1-based, as sent to the game. Subtracting 1 gives the 0-based
        // position, and a stored 0 or any negative value is clamped to the first level.
        difficultyIndex = settings.getInt("sud_difficulty", DEFAULT_DIFFICULTY_INDEX + 1);
        difficultyIndex -= 1;
        if (difficultyIndex < 0) {
            difficultyIndex = 0;
        }
        hasSavedGame = settings.getBoolean("sud_state", false);
        TextView gip = (TextView) SudokuMenuActivity.this.findViewById(R.id.gip);
        TextView gip_info = (TextView) SudokuMenuActivity.this.findViewById(R.id.gip_info);
        resumeButton = (Button) findViewById(R.id.btnResume);
        int userMoves = settings.getInt("sud_user_moves", 0);
        // sud_state alone is not enough: a saved game with no user moves counts as none, and
        // hasSavedGame is reset so that onClickPlay starts without asking.
        if (hasSavedGame && userMoves > 0) {
            int elapsed = settings.getInt("sud_time_elap", 0);
            // Fills the sudoku_gip_info format with the level name, the move count and the
            // formatted elapsed time.
            String gameInfo = getString(R.string.sudoku_gip_info,
                    getResources().getStringArray(R.array.difficulty_entries)[difficultyIndex], userMoves,
                    ElapsedTimer.formatTime(elapsed));
            gip_info.setText(gameInfo);
            gip.setVisibility(View.VISIBLE);
            gip_info.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
        } else {
            hasSavedGame = false;
            gip.setVisibility(View.GONE);
            gip_info.setVisibility(View.GONE);
            resumeButton.setVisibility(View.GONE);
        }
        this.setMusicIcon();
        difficultyLabel = (TextView) SudokuMenuActivity.this.findViewById(R.id.difficulty);
        difficultyLabel.setText(getResources().getStringArray(R.array.difficulty_entries)[difficultyIndex]);
        // Created only when no player exists, i.e. on the first start or after onStop released
        // it.
        if (musicPlayer == null) {
            musicPlayer = MediaPlayer.create(this, R.raw.menu_loop_bkg);
            musicPlayer.setVolume(0.5f, 0.5f);
            musicPlayer.setLooping(true);
        }
        if (musicOn) {
            if (musicPlayer != null) {
                musicPlayer.start();
            }
        }
        Button leaderboardButton = (Button) findViewById(R.id.leaderboard);
        // The listener is set again on every start. It lists the first four difficulty names, and
        // LeaderboardModeClickListener receives the position that was tapped.
        leaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SudokuMenuActivity.this, R.style.AlertDialogLeaderBoard);
                String[] items = {getResources().getStringArray(R.array.difficulty_entries)[0],
                        getResources().getStringArray(R.array.difficulty_entries)[1],
                        getResources().getStringArray(R.array.difficulty_entries)[2],
                        getResources().getStringArray(R.array.difficulty_entries)[3]};
                builder.setTitle(R.string.leaderboard_game_mode);
                builder.setIcon(R.drawable.leaderboard);
                LeaderboardModeClickListener listener = new LeaderboardModeClickListener(SudokuMenuActivity.this);
                builder.setItems(items, listener);
                builder.show();
            }
        });
    }

    /**
     * Shows the sound-on or no-sound icon to match musicOn; it is called after each load or toggle
     * of the flag.
     */
    public final void setMusicIcon() {
        final ImageView icon = (ImageView) findViewById(R.id.music_onoff);
        if (musicOn) {
            icon.setImageResource(R.drawable.ico_sound_on);
        } else {
            icon.setImageResource(R.drawable.ico_nosound);
        }
    }
}
