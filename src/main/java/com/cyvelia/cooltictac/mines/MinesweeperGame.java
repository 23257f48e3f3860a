/*
 * Runs a minesweeper board inside an activity. onCreate loads the views, sounds and saved
 * difficulty, then startNewGame builds a grid of MineBlock buttons, sizes them to the screen and
 * adds them to a TableLayout. Static helpers take the game as an argument and work directly on its
 * public fields: revealBlock opens cells, isGameWon checks the board, and explodeMine or onGameWon
 * ends a round. Both endings lead to ShowGameOverDialog, which scores the flags, stores a high
 * score and best time per field size in the default shared preferences, and shows the results. A
 * restart always runs resetBoard and then startNewGame, and a difficulty change goes through
 * setDifficulty before that rebuild.
 */
package com.cyvelia.cooltictac.mines;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.preference.PreferenceManager;

import app.ui.material.UiHelpers;
import app.tictac.dialogs.InterstitialAds;
import app.leaderboard.signin.GooglePlayGamesManager;
import app.tictac.game.mines.BlockClickListener;
import app.tictac.game.mines.BlockLongClickListener;
import app.tictac.game.mines.GameWonRunnable;
import app.tictac.game.mines.MineBlock;
import app.tictac.game.mines.RevealBlockRunnable;
import app.tictac.dialogs.AnimatedTextUpdater;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.cyvelia.cooltictac.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * The fields are public, and the block listeners and runnables are given this activity, so they
 * all read and change the same game state.
 */
public class MinesweeperGame extends AppCompatActivity {

    //Image view for resetting the game
    public ImageView resetButton;

    //Mines field and minesweeper blocks array
    public TableLayout mineField;
    /**
     * Indexed [row][col] with size (rows + 2) x (columns + 2). Playable cells are 1..rows and
     * 1..columns. The outer ring is created but never added to the table, so reading a neighbour
     * of an edge cell lands on a covered, mine-free border block and stays inside the array.
     */
    public MineBlock[][] blocks;

    //Default action and game over flag
    public static final int DEFAULT_ACTION;
    /**
     * Set by explodeMine and onGameWon and cleared by resetBoard and startNewGame. onResume checks
     * it so music stays off after a round has ended.
     */
    public boolean gameOver;

    //Booleans indicating a game is running and the first move was made
    public boolean gameRunning;
    /**
     * gameRunning, declared above, decides whether back, home, reset and difficulty ask for
     * confirmation first. resetBoard clears both flags.
     */
    public boolean firstMoveMade;

    //Block size, number of rows and colums, total number of mines and points per flag
    public int blockSize = 24;
    /**
     * These are only defaults. setDifficulty overwrites rows, columns and mineTotal with either 9
     * x 9 and 10 mines or 12 x 10 and 20 mines, and startNewGame recomputes blockSize.
     */
    public int rows = 9;
    public int columns = 9;
    public int mineTotal = 10;
    /**
     * The score is correctFlags * pointsPerFlag, so 10 correctly flagged mines give 100.
     */
    public int pointsPerFlag = 10;

    //Threads, timer
    public Handler handler;
    /**
     * Each run adds one second and posts itself again 1000 ms later. stopTimer removes the pending
     * posts. It uses timerView, so it must not run before onCreate has found that view.
     */
    public Runnable timerTask;

    //Number of mines remaining and seconds elapsed
    public int remainingMines;
    /**
     * Feeds the timer display, the stored best time, and the leaderboard value, which is sent in
     * milliseconds (elapsedSeconds * 1000).
     */
    public int elapsedSeconds;

    //Mine counter and Timer
    public TextView mineCountView;
    public TextView timerView;
    public boolean musicOn;
    public MediaPlayer backgroundMusic;
    public boolean restartPending;

    //Game difficulty
    public boolean hardMode;

    //Shovel sound
    public MediaPlayer shovelSound = null;

    //Custom font for lcd
    public Typeface lcdFont;

    //Whether the strike sound has already been played
    public boolean strikeSoundPlayed = false;

    //Tracking flags
    public int correctFlags = 0;
    /**
     * The three counters are zeroed in startNewGame, filled by explodeMine or onGameWon, and then
     * read by saveScores and ShowGameOverDialog.
     */
    public int incorrectFlags = 0;
    public int missedMines = 0;

    /**
     * Loaded again at every startNewGame and shown only when the game-over dialog is cancelled.
     */
    public InterstitialAds interstitialAds;

    static {
        DEFAULT_ACTION = 0;
    }

    /**
     * Sets up only the state that needs no Context or views. The views used by timerTask are found
     * later, in onCreate.
     */
    public MinesweeperGame() {

        //Seconds elapsed
        elapsedSeconds = 0;

        //Creating new handler for timer thread
        handler = new Handler();

        //Music on or off
        musicOn = true;

        restartPending = false;

        //Difficulty mode
        hardMode = false;

        //Timer of handler Thread
        timerTask = new Runnable() {

            //Timer of 1 sec resolution
            @Override
            public void run() {
                long millisec = System.currentTimeMillis();
                // The time counts runs of the task rather than reading a clock, so the display
                // shows how many ticks have happened.
                elapsedSeconds++;
                timerView.setText(formatTime(elapsedSeconds));
                handler.postAtTime(this, millisec);
                handler.postDelayed(timerTask, 1000);
            }
        };
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. For example, 3725
     * becomes 1, 2 and 5, giving "01:02:05". Hours wrap at 24, so 90000 s (25 h) shows as
     * "01:00:00".
     */
    public final String formatTime(int time) {
        NumberFormat formatter = new DecimalFormat("00");

        long hour = ((time / 3600) % 24);
        long min = ((time / 60) % 60);
        long sec = (time % 60);

        return formatter.format(hour) + ":" + formatter.format(min) + ":" + formatter.format(sec);
    }

    /**
     * Saves the choice under "ms_difficulty", updates the icon and sets the grid size. It does not
     * rebuild the board. startNewGame calls it before allocating blocks, so the array always
     * matches rows and columns.
     */
    public final void setDifficulty(boolean isHard) {
        // We need an Editor object to make preference changes.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("ms_difficulty", isHard);
        editor.apply();

        ImageView difficultIcon = this.findViewById(R.id.difficult_ico);
        if (isHard) {
            difficultIcon.setImageResource(R.drawable.ico_grid_hard);
            rows = 12;
            columns = 10;
            mineTotal = 20;
        } else {
            difficultIcon.setImageResource(R.drawable.ico_grid_easy);
            rows = 9;
            columns = 9;
            mineTotal = 10;
        }
    }

    /**
     * gameAction is a string resource id. It serves both as the dialog message and as the choice
     * of what "yes" does. The dialog cannot be cancelled, and "no" only closes it.
     */
    public final void showConfirmDialog(final int gameAction) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.ms_app_name));
        builder.setIcon(R.drawable.mine_new);
        builder.setMessage(builder.getContext().getText(gameAction));
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.no, null);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (gameAction == R.string.ms_abort_game_and_exit) {
                    // resetBoard stops the timer and pauses the music before the activity
                    // finishes.
                    resetBoard();
                    finish();
                } else if (gameAction == R.string.ms_abort_game_and_resize) {
                    // Flips the difficulty, stores it through setDifficulty, then rebuilds the
                    // board at the new size.
                    if (hardMode) {
                        hardMode = false;
                    } else {
                        hardMode = true;
                    }
                    setDifficulty(hardMode);
                    restartGame();
                } else {
                    // Any other id, such as the restart message, just restarts the game.
                    restartGame();
                }
            }
        });
        builder.show();
    }

    /**
     * Returns true when every mine-free playable cell is uncovered, whatever the flags are. On a 9
     * x 9 board with 10 mines, all 71 safe cells must be open. break leaves only the inner loop,
     * but once won is false it stays false.
     */
    public static boolean isGameWon(MinesweeperGame game) {
        boolean won = true;

        for (int r = 1; r < game.rows + 1; r++) {
            for (int c = 1; c < game.columns + 1; c++) {
                if (!game.blocks[r][c].hasMine && game.blocks[r][c].covered) {
                    won = false;
                    break;

                }
            }
        }

        return won;

    }

    @Override
    public void onBackPressed() {
        // When no round is running, the activity closes without asking.
        if (gameRunning) {
            // If game is running, Sure to show confirm dialog  
            showConfirmDialog(R.string.ms_abort_game_and_exit);
        } else {
            this.finish();
        }
    }

    //Oncreate method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Calling super class onCreate
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below.
        setContentView(R.layout.ms_main);

        //Basics Initialization
        mineCountView = this.findViewById(R.id.MineCount);
        timerView = this.findViewById(R.id.Timer);
        lcdFont = Typeface.createFromAsset(getAssets(), "fonts/lcd2mono.ttf");
        mineCountView.setTypeface(lcdFont);
        timerView.setTypeface(lcdFont);

        //Reset Button
        resetButton = this.findViewById(R.id.reset);
        // A running game needs confirmation before it is thrown away. Otherwise the board restarts
        // at once.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View target) {
                if (gameRunning) {
                    // If game is running, Sure to show confirm dialog  
                    showConfirmDialog(R.string.ms_abort_game_and_restart);
                } else {
                    restartGame();
                }
            }
        });

        //Mine field bolcks
        mineField = this.findViewById(R.id.MineField);

        //Background music
        backgroundMusic = MediaPlayer.create(this, R.raw.ms_background3);
        // The player is only prepared here. startNewGame starts it when the music setting is on.
        backgroundMusic.setVolume(0.5f, 0.5f);
        backgroundMusic.setLooping(true);

        //Shovel sound
        shovelSound = MediaPlayer.create(this.getApplicationContext(), com.cyvelia.cooltictac.R.raw.mswp__shovel2);

        // Load difficulty
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Read before startNewGame, which hands it to setDifficulty to size the first board.
        hardMode = settings.getBoolean("ms_difficulty", false);

        //Interstitial ads helper
        interstitialAds = new InterstitialAds(this, 104);

        //Start game
        startNewGame();
    }

    //Update mines left icon
    public final void updateMineCounter() {
        // Pads to two digits, so 7 shows as "07" and 12 as "12". Negative values print unpadded,
        // for example "-3".
        if (remainingMines < 0) {
            mineCountView.setText(Integer.toString(remainingMines));
        } else if (remainingMines < 10) {
            mineCountView.setText("0" + Integer.toString(remainingMines));
        } else {
            mineCountView.setText(Integer.toString(remainingMines));
        }
    }

    //Music on or off button
    public void onClicMusic(View view) {
        // Flips the music setting and saves it under "bkg_music_mines", the key startNewGame reads
        // back for each new game. The null checks skip the player once onDestroy has released it.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        musicOn = !musicOn;

        //Set music icon
        setMusicIcon();

        // We need an Editor object to make preference changes.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("bkg_music_mines", musicOn);
        editor.apply();

        //Control music
        if (musicOn) {
            if (backgroundMusic != null) {
                if (!backgroundMusic.isPlaying()) {
                    backgroundMusic.start();
                }
            }
        } else {
            if (backgroundMusic != null) {
                if (backgroundMusic.isPlaying()) {
                    backgroundMusic.pause();
                }
            }
        }

    }

    //Change difficulty
    public void onClickDifficulty(View view) {
        // Same toggle as the confirm dialog's resize branch, done directly when no round is
        // running.
        if (gameRunning) {
            // If game is running, Sure to show confirm dialog  
            showConfirmDialog(R.string.ms_abort_game_and_resize);
        } else {
            if (hardMode) {
                hardMode = false;
            } else {
                hardMode = true;
            }
            setDifficulty(hardMode);
            restartGame();
        }
    }

    // Reveal a block and, if it has no mines around, its surrounding blocks
    public static void revealBlock(MinesweeperGame game, int row, int col) {
        // A mine or a flagged block is left untouched. Otherwise the block is uncovered. If none
        // of its neighbours has a mine, reveals of the covered blocks in the 3 x 3 area around it
        // are scheduled on the main thread. Those later reveals can cascade further.
        if (game.blocks[row][col].hasMine || game.blocks[row][col].flagged) { //Do nothing
        } else {
            //Uncover current block
            game.blocks[row][col].uncover();

            //If current block has no mines in it surrounding
            if (game.blocks[row][col].getSurroundingMines() == 0) {

                //Delay before revealing each row of surrounding blocks
                int delay = 50;

                //Update all surrounding blocks
                for (int i = 0; i < 3; i++) {
                    // The delay grows per neighbour row, so rows i = 0, 1, 2 open after 100, 150
                    // and 200 ms and the cascade ripples outward.
                    delay = delay + 50;
                    for (int j = 0; j < 3; j++) {
                        // Reading covered first is possible because of the border ring. The range
                        // test below then drops border cells at index 0 and at rows + 1 or columns
                        // + 1.
                        if (game.blocks[row + i - 1][col + j - 1].covered) {
                            if (((row + i - 1) > 0)
                                    && ((col + j - 1) > 0)
                                    && ((row + i - 1) < (game.rows + 1))
                                    && ((col + j - 1) < (game.columns + 1))) {
                                // The strike sound plays the first time a cascade schedules a
                                // neighbour. After that, strikeSoundPlayed stays true and the
                                // sound is skipped. The player releases itself when done.
                                if (!game.strikeSoundPlayed) {
                                    game.strikeSoundPlayed = true;
                                    MediaPlayer strikeSound = MediaPlayer.create(game.getApplicationContext(), com.cyvelia.cooltictac.R.raw.strikethru);
                                    strikeSound.setOnCompletionListener(MediaPlayer::release);
                                    strikeSound.start();
                                }
                                Handler revealHandler = new Handler();
                                // The runnable gets the base cell and the offsets (-1, 0 or +1)
                                // separately.
                                revealHandler.postDelayed(
                                        new RevealBlockRunnable(game, row, i - 1, col, j - 1),
                                        delay);
                            }
                        }
                    }
                }
            }
        }
    }

    public void onClickHome(View v) {
        // Same rule as onBackPressed: confirm if a round is running, otherwise close.
        if (gameRunning) {
            // If game is running, Sure to show confirm dialog  
            showConfirmDialog(R.string.ms_abort_game_and_exit);
        } else {
            this.finish();
        }
    }

    /**
     * Ends a lost round. It stops the timer, the game and the music, plays the explosion sound and
     * animation over the hit block, then marks every mine and flag and counts the results.
     */
    public static void explodeMine(MinesweeperGame game, int row, int col) {
        game.gameOver = true; 

        game.stopTimer();

        //Stop the game running
        game.gameRunning = false;

        //Pause backgroun music if any
        if (game.backgroundMusic.isPlaying()) {
            game.backgroundMusic.pause();
        }

        //Play explosion
        MediaPlayer explosionSound = MediaPlayer.create(game, com.cyvelia.cooltictac.R.raw.explosion);
        explosionSound.setOnCompletionListener(MediaPlayer::release);
        explosionSound.start();

        //Explosion animations
        Button bomb = game.blocks[row][col];
        TableRow.LayoutParams params = (TableRow.LayoutParams) bomb.getLayoutParams();
        int[] location = new int[2];
        bomb.getLocationOnScreen(location);
        // The explosion view is placed 90 dp left of and above the bomb's screen position. At
        // density 2, offsetPx is 180 px, so a bomb at (300, 800) gives a left margin of 120 and a
        // top margin of 620.
        int offsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                90,
                game.getResources().getDisplayMetrics());
        int bombX = location[0];
        int explosionTop = location[1] - offsetPx;

        LottieAnimationView explodeAnimView = game.findViewById(R.id.lottanim_explode);
        explodeAnimView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) explodeAnimView.getLayoutParams();
        lps.leftMargin = bombX - offsetPx;
        lps.topMargin = explosionTop;
        explodeAnimView.setLayoutParams(lps);
        explodeAnimView.playAnimation();

        // Show all mines that were missed
        for (int r = 1; r < game.rows + 1; r++) {
            for (int c = 1; c < game.columns + 1; c++) {
                game.blocks[r][c].setClickable(false);
                if (game.blocks[r][c].hasMine) {
                    if (!game.blocks[r][c].flagged) {
                        game.blocks[r][c].setMineIcon(false);
                        game.missedMines++;
                    }
                }

                //Wrongly placed flags
                if (!game.blocks[r][c].hasMine) {
                    if (game.blocks[r][c].flagged) {
                        game.blocks[r][c].setFlagIcon(false, true);
                        game.incorrectFlags++;
                    }
                }

                //Correctly placed flags
                if (game.blocks[r][c].hasMine) {
                    if (game.blocks[r][c].flagged) {
                        game.blocks[r][c].setFlagIcon(true, true);
                        game.correctFlags++;
                    }
                }

                //Flagged blocks are disabled
                if (game.blocks[r][c].flagged) {
                    game.blocks[r][c].setClickable(false);
                }
            }
        }

        //Mark the mine that was clicked
        game.blocks[row][col].setMineIcon(true);

        // The dialog opens right away while the explosion animation is still playing.
        game.ShowGameOverDialog();
    }

    //Game won
    public static void onGameWon(MinesweeperGame game) {
        // Ends a won round. It stops the timer and music and zeroes the mine counter, so the
        // display reads "00".
        game.stopTimer();
        game.gameRunning = false;
        game.gameOver = true;
        game.remainingMines = 0;
        if (game.backgroundMusic.isPlaying()) {
            game.backgroundMusic.pause();
        }
        game.updateMineCounter();

        //Disable all blocks, flag mines
        for (int r = 1; r < game.rows + 1; r++) {
            // Every mine is flagged here first. The second loop therefore counts each mine as a
            // correct flag and none as missed, so correctFlags reaches the value
            // ShowGameOverDialog compares with mineTotal.
            for (int c = 1; c < game.columns + 1; c++) {
                game.blocks[r][c].setClickable(false);
                // Set correct Flags
                if (game.blocks[r][c].hasMine) {
                    game.blocks[r][c].setBlockAsDisabled(false);
                    game.blocks[r][c].setFlagIcon(true, true);
                    game.blocks[r][c].setFlagged(true);
                }
            }
        }

        //Calculate correctly flaggged and wrongly flaged blocks
        for (int r = 1; r < game.rows + 1; r++) {
            for (int c = 1; c < game.columns + 1; c++) {

                //Missed mines
                if (game.blocks[r][c].hasMine) {
                    if (!game.blocks[r][c].flagged) {
                        game.missedMines++;
                    }
                }

                //Wrongly placed flags
                if (!game.blocks[r][c].hasMine) {
                    if (game.blocks[r][c].flagged) {
                        // Only flags left on mine-free cells can add here.
                        game.incorrectFlags++;
                    }
                }

                //Correctly placed flags
                if (game.blocks[r][c].hasMine) {
                    if (game.blocks[r][c].flagged) {
                        game.correctFlags++;
                    }
                }
            }
        }

        //Congratulate the player
        Handler wonHandler = new Handler();
        // The congratulation runs 200 ms later, after the counter and the flag icons are updated.
        wonHandler.postDelayed(new GameWonRunnable(game), 200);
    }

    /**
     * Returns true only for a new best time. A score of 0 or less returns false without reading or
     * writing. Keys end in the field size, 81 or 120. For example, with fieldSize 81, a stored
     * best of 95 s and a won game in 80 s, it writes 80 and returns true.
     */
    public final boolean saveScores(int fieldSize, int score) {
        int high_score = 0;
        int best_time = 0;
        boolean newBestTime = false;

        if (score <= 0) {
            return newBestTime;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        high_score = settings.getInt("ms_high_score_" + fieldSize, 0);
        best_time = settings.getInt("ms_best_time_" + fieldSize, 0);

        if (score > high_score) {
            // Save new high score
            SharedPreferences.Editor editor = settings.edit();

            editor.putInt("ms_high_score_" + fieldSize, score);
            // A higher score of a won game, every mine flagged, also stores the current time as
            // best time, whatever the stored time was. A lost game stores no time.
            if (correctFlags == mineTotal) {
                editor.putInt("ms_best_time_" + fieldSize, elapsedSeconds);
            }
            editor.apply();
        }

        // best_time was read before the write above. A stored 0 means no best time yet, so any
        // won game counts as a new best.
        if (correctFlags == mineTotal && (best_time == 0 || best_time > elapsedSeconds)) {
            // Save new best time
            SharedPreferences.Editor editor = settings.edit();

            editor.putInt("ms_best_time_" + fieldSize, elapsedSeconds);
            editor.apply();
            newBestTime = true;
        }

        return newBestTime;
    }

    public void ShowGameOverDialog() {
        // best_score and best_time are read before saveScores writes, then adjusted below only for
        // display.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Built by concatenation, and the result has no format specifiers, so it shows for example
        // "12 X 10".
        String gridSize = String.format(this.rows + " X " + this.columns);
        int fieldSize = this.rows * this.columns;
        int best_score = settings.getInt("ms_high_score_" + fieldSize, 0);
        int best_time = settings.getInt("ms_best_time_" + fieldSize, 0);
        int score = this.correctFlags * this.pointsPerFlag;
        // A game counts as won only when every mine was flagged correctly, which onGameWon
        // ensures.
        boolean success = this.correctFlags == this.mineTotal;

        //Save score
        boolean isBestTime = saveScores(fieldSize, score);

        //Determine if player beat his best score
        if (score > best_score) {
            best_score = score;
            best_time = this.elapsedSeconds;
        } else if (score == best_score) {
            if (best_time > this.elapsedSeconds) {
                best_time = this.elapsedSeconds;
            }
        }

        // Create and display Game over Alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate and set the layout for the dialog
        View dialogLayout = inflater.inflate(R.layout.ms_game_over,
                (ViewGroup) findViewById(android.R.id.content), false);
        builder.setView(dialogLayout);
        ImageView smileyIcon = dialogLayout.findViewById(R.id.ico_smiley);
        if (success) {
            smileyIcon.setImageResource(R.drawable.smiley_happy);
            ((TextView) dialogLayout.findViewById(R.id.text_header)).setText(R.string.ms_game_over_success);
        } else {
            smileyIcon.setImageResource(R.drawable.smiley_sad);
            ((TextView) dialogLayout.findViewById(R.id.text_header)).setText(R.string.ms_game_over_failed);
        }
        ((TextView) dialogLayout.findViewById(R.id.score)).setText(Integer.toString(score));
        ((TextView) dialogLayout.findViewById(R.id.field_size)).setText(gridSize);
        ((TextView) dialogLayout.findViewById(R.id.field_size)).setTypeface(lcdFont);

        ((TextView) dialogLayout.findViewById(R.id.flags_correct)).setText(Integer.toString(this.correctFlags));
        ((TextView) dialogLayout.findViewById(R.id.flags_correct)).setTypeface(lcdFont);
        ((TextView) dialogLayout.findViewById(R.id.flags_incorrect)).setText(Integer.toString(this.incorrectFlags));
        ((TextView) dialogLayout.findViewById(R.id.flags_incorrect)).setTypeface(lcdFont);

        ((TextView) dialogLayout.findViewById(R.id.mines_remaining)).setText(Integer.toString(this.mineTotal - this.correctFlags));
        ((TextView) dialogLayout.findViewById(R.id.mines_total)).setText(Integer.toString(this.mineTotal));
        ((TextView) dialogLayout.findViewById(R.id.mines_remaining)).setTypeface(lcdFont);
        ((TextView) dialogLayout.findViewById(R.id.mines_total)).setTypeface(lcdFont);

        ((TextView) dialogLayout.findViewById(R.id.time_taken)).setText(formatTime(this.elapsedSeconds));
        ((TextView) dialogLayout.findViewById(R.id.time_taken)).setTypeface(lcdFont);
        final TextView currBestTime = dialogLayout.findViewById(R.id.curr_best_time);
        currBestTime.setTypeface(lcdFont);
        final TextView newBestTime = dialogLayout.findViewById(R.id.new_best_time);
        newBestTime.setVisibility(View.INVISIBLE);
        final TextView scoreText = dialogLayout.findViewById(R.id.score);

        final AlertDialog mineSweeperDialog = builder.create();
        // The interstitial appears only when the dialog is cancelled, by back or an outside touch.
        // dismiss() from the submit button does not call this listener.
        mineSweeperDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                interstitialAds.showInterstitial();

            }
        });
        Button showLeaderBoardButton = dialogLayout.findViewById(R.id.showLeaderboard);
        LinearLayout layoutBestTime = dialogLayout.findViewById(R.id.layout_best_time);
        LinearLayout layoutBestScore = dialogLayout.findViewById(R.id.layout_high_score);
        final Button buttonSubmitScore = dialogLayout.findViewById(R.id.submitScore);
        final TextView submitScoreHint = dialogLayout.findViewById(R.id.submitScoreInfo);

        // Best-time, high-score and leaderboard controls appear only for a won game. The submit
        // button starts hidden and may be shown below.
        if (success) {
            layoutBestTime.setVisibility(View.VISIBLE);
            layoutBestScore.setVisibility(View.VISIBLE);
            buttonSubmitScore.setVisibility(View.GONE);
            submitScoreHint.setVisibility(View.GONE);
            showLeaderBoardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiHelpers.showLeaderboard(
                            MinesweeperGame.this,
                            (fieldSize == 81)
                                    ? R.string.leaderboard_minesweeper__small_grid
                                    : R.string.leaderboard_minesweeper__big_grid);
                }
            });

        } else {
            layoutBestTime.setVisibility(View.GONE);
            layoutBestScore.setVisibility(View.GONE);
            showLeaderBoardButton.setVisibility(View.GONE);
        }
        if(success) {
            GooglePlayGamesManager gpgm = new GooglePlayGamesManager(this, 104);
            // When signed in, a won game's time is submitted automatically in milliseconds, so 80
            // s becomes 80000. Otherwise a manual submit button is offered, but only for a new
            // best time.
            if (gpgm.isSignedIn()) {
                gpgm.submitScore(
                        (fieldSize == 81)
                                ? R.string.leaderboard_minesweeper__small_grid
                                : R.string.leaderboard_minesweeper__big_grid,
                        elapsedSeconds * 1000);

            } else {
                if (isBestTime) {
                    buttonSubmitScore.setVisibility(View.VISIBLE);
                    submitScoreHint.setVisibility(View.VISIBLE);
                    buttonSubmitScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UiHelpers.submitLeaderboardScore(
                                    MinesweeperGame.this,
                                    (fieldSize == 81)
                                            ? R.string.leaderboard_minesweeper__small_grid
                                            : R.string.leaderboard_minesweeper__big_grid,
                                    elapsedSeconds * 1000);
                            mineSweeperDialog.dismiss();
                        }
                    });
                }
            }
        }

        // The window animation has to be set before show() to take effect on entry.
        mineSweeperDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_Entry_FadeIn_Exit_SlidingOut;
        mineSweeperDialog.show();

        //Animation text
        ValueAnimator animScore = ValueAnimator.ofInt(0, score);
        animScore.setDuration(1500);
        animScore.addUpdateListener(new AnimatedTextUpdater(scoreText, ""));
        animScore.start();

        // For a new best time, the time slides in, pops at 2 s, and the "new best" label appears
        // and pops at 3 s. Otherwise the time is just set.
        if (isBestTime && success) {
            UiHelpers.animateSlideUpText(this, currBestTime, formatTime(best_time));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    currBestTime.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pop));
                }
            }, 2 * 1000);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    newBestTime.setVisibility(View.VISIBLE);
                    newBestTime.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pop));
                }
            }, 3 * 1000);

        } else {
            currBestTime.setText(formatTime(best_time));
        }
        if (success) {
            // The win sound and fireworks start 500 ms after the dialog opens. The sound player
            // releases itself on completion.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaPlayer winSound = MediaPlayer.create(getApplicationContext(), R.raw.firw_you_win);
                    winSound.setOnCompletionListener(MediaPlayer::release);
                    winSound.start();

                    LottieAnimationView lottieAnimationView = dialogLayout.findViewById(R.id.lottieanim_fireworks);
                    lottieAnimationView.playAnimation();
                    lottieAnimationView.setVisibility(View.VISIBLE);
                }
            }, 500);
        }

    }

    /**
     * The reset button stays unclickable during the rebuild. startNewGame makes it clickable again
     * at its end. The alpha fade and the 360-degree spin only give visual feedback.
     */
    public final void restartGame() {
        // Disable reset button
        resetButton.setClickable(false);
        //animate reset button
        final Animation animAlpha = new AlphaAnimation(0.5f, 1.0f);
        animAlpha.setDuration(400);
        resetButton.startAnimation(animAlpha);
        resetButton.animate().rotationBy(360)
                .setDuration(500);
        resetBoard();
        startNewGame();

    }

    /**
     * Clears the timer, displays, table rows and round flags. The blocks array is left as it is,
     * and startNewGame replaces it. It runs both before finish and before every rebuild.
     */
    public final void resetBoard() {
        stopTimer();
        timerView.setText("00:00:00");
        mineCountView.setText("00");
        mineField.removeAllViews();


        gameRunning = false;
        firstMoveMade = false;
        gameOver = false;
        remainingMines = 0;

        //Pause backgroun music if any
        if (backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer, and stops and releases both players and clears the fields, so later
        // null checks skip them.
        stopTimer();
        if (backgroundMusic != null) {
            if (backgroundMusic.isPlaying()) {
                backgroundMusic.stop();
            }
            backgroundMusic.release();
            backgroundMusic = null;
        }
        if (shovelSound != null) {
            shovelSound.release();
            shovelSound = null;
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner is loaded again on every start of the activity.
        UiHelpers.loadBannerAd((AdView) MinesweeperGame.this.findViewById(R.id.adView));
    }

    @Override
    public void onPause() {
        // The music pauses while the game is out of sight. onResume plays it again.
        if (backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays on when music is on and the game is not over, as startNewGame started it.
        if (musicOn && !gameOver) {
            backgroundMusic.start();
        }
    }

    public final void setMusicIcon() {
        // Shows the icon that matches musicOn, which onClicMusic and startNewGame keep up to date.
        ImageView musicIcon = this.findViewById(R.id.music_onoff);
        if (musicOn) {
            musicIcon.setImageResource(R.drawable.ico_sound_on);
        } else {
            musicIcon.setImageResource(R.drawable.ico_nosound);
        }
    }

    /**
     * setDifficulty runs first so rows and columns are final before the array is allocated and the
     * table is filled.
     */
    public final void startNewGame() {
        interstitialAds.loadInterstitial();

        //Set difficulty level
        setDifficulty(hardMode);

        //Initialize mine blocks
        blocks = new MineBlock[rows + 2][columns + 2];
        // Every cell, border included, gets fresh state and listeners. Only cells 1..rows by
        // 1..columns are added to the table below.
        for (int r = 0; r < rows + 2; r++) {
            for (int c = 0; c < columns + 2; c++) {
                blocks[r][c] = new MineBlock(this);
                blocks[r][c].covered = true;
                blocks[r][c].hasMine = false;
                blocks[r][c].flagged = false;
                blocks[r][c].questionMarked = false;
                blocks[r][c].clickEnabled = true;
                blocks[r][c].surroundingMines = 0;
                blocks[r][c].setBackgroundResource(R.drawable.block_layer);
                blocks[r][c].setTypeface(null, Typeface.BOLD);

                blocks[r][c].setOnClickListener(new BlockClickListener(this, r, c));
                blocks[r][c].setOnLongClickListener(new BlockLongClickListener(this, r, c));
            }
        }

        //Calculate appropriate tile size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int h = displayMetrics.heightPixels;
        int w = displayMetrics.widthPixels;

        //Height taken by the banner and the header, in pixels
        float reservedHeight = ((UiHelpers.getAdHeightForScreen(this) + 55 + 40)
                * this.getResources().getDisplayMetrics().density);

        //Calculate blocksize for width and height
        int minesBlockWidth = ((w - 50) / columns);
        int minesBlockHeight = (int) (h - reservedHeight) / rows;

        //Get the lowest of the block size
        this.blockSize = minesBlockWidth < minesBlockHeight ? minesBlockWidth : minesBlockHeight;

        //Set block sizes
        for (int r = 1; r < rows + 1; r++) {
            //Add a table row
            TableRow tableRow = new TableRow(this);

            int rowHeight = this.blockSize;
            int rowWidth = this.columns * (rowHeight);

            tableRow.setLayoutParams(new TableRow.LayoutParams(rowWidth, rowHeight));

            for (int c = 1; c < columns + 1; c++) {
                blocks[r][c].setLayoutParams(new TableRow.LayoutParams(this.blockSize, this.blockSize));
                // Zero padding keeps the button content inside the small square cell.
                blocks[r][c].setPadding(0, 0, 0, 0);
                tableRow.addView(blocks[r][c]);
            }

            //Add the table row to the mine field
            int mineFieldRowHeight = this.blockSize;
            int mineFieldRowWidth = this.columns * (mineFieldRowHeight);
            TableLayout.LayoutParams mineFieldLp = new TableLayout.LayoutParams(
                    mineFieldRowWidth,
                    mineFieldRowHeight);
            mineField.addView(tableRow, mineFieldLp);
        }

        //Initialize game parameters
        remainingMines = mineTotal;
        gameOver = false;
        elapsedSeconds = 0;
        correctFlags = 0;
        incorrectFlags = 0;
        missedMines = 0;

        //Show current mines left
        updateMineCounter();

        // Check if we're to play music
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The music setting is read again each game, defaulting to on, so a toggle saved by
        // onClicMusic carries over.
        musicOn = settings.getBoolean("bkg_music_mines", true);

        //Set music icon
        setMusicIcon();

        //Play background music
        if (musicOn) {
            if (backgroundMusic != null) {
                // start() after a pause resumes the player from where resetBoard or onPause left
                // it.
                backgroundMusic.start();
            }

        }

        //Enable reset button back
        resetButton.setClickable(true);
    }

    public void stopTimer() {
        // Removes any pending posts of timerTask. Nothing happens when none is posted, so it can
        // run on every reset and in onDestroy.
        handler.removeCallbacks(timerTask);
    }
}
