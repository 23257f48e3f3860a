/*
 * Runs a tic-tac-toe game on an N by N board whose size and winning run length come from saved
 * preferences. onCreate builds the board as rows of image buttons divided by accent-coloured
 * separators, wires the toolbar, applies the icon theme and starts a game. startNewGame clears the
 * char board and gives each cell a listener that places currentSymbol, scans for a winning run,
 * then passes the turn or scores the result. In single-player, computerMove picks a cell and calls
 * performClick on it, so computer moves take the same path as taps. Winning runs are stored in
 * winCells, which the delayed win animations read.
 */
package com.cyvelia.cooltictac;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import app.game.GameState;
import app.game.LineScorer;
import app.tictac.dialogs.GridClickEnabler;
import app.tictac.dialogs.GridComputerMoveTask;
import app.tictac.dialogs.GridThemeParkCancelListener;
import app.tictac.dialogs.GridThemeUnlockedCancelListener;
import app.tictac.dialogs.GridThemeActivateClickListener;
import app.tictac.dialogs.GridResetTask;
import app.tictac.dialogs.GridRefreshTask;
import app.tictac.dialogs.GameOverDialogTask;
import app.tictac.dialogs.DimCellsTask;
import app.tictac.dialogs.RestoreCellsTask;
import app.tictac.dialogs.WinCellHighlightTask;
import app.tictac.dialogs.ThemeCellClickListener;
import app.tictac.dialogs.WobbleImagesTask;
import app.tictac.dialogs.ZoomDismissListener;
import app.tictac.dialogs.InterstitialAds;
import app.tictac.dialogs.RewardedAds;
import app.tictac.dialogs.ScoreboardDialog;
import app.tictac.dialogs.ScoreState;
import app.tictac.dialogs.ThemeManager;
import app.tictac.dialogs.ThemeManager.ThemeEntry;
import app.ui.material.UiHelpers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is also its own preference listener: onCreate registers it and onDestroy
 * unregisters it, and onSharedPreferenceChanged copies the music, play mode, difficulty, animation
 * and ground theme settings into the fields below while the game runs.
 */
@SuppressWarnings(value = {"ConstantConditions", "Convert2Lambda", "unused", "SwitchStatementWithoutDefaultBranch"})
public class CTTMainActivity_DynamicGrid extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    
    // ==============================================================================================
    //************************************ DYNAMIC BOARD VARIABLES ******************************************
    // ==============================================================================================
    //No of columns in a board
    public int gridSize = 5;
    
    // ==============================================================================================
    //*********** WIN LENGTH: number of symbols in a line needed to win ***********
    // ==============================================================================================
    public int winLength = 4;
    
    //Keep All Light-Line Separators
    public List<ImageView> separators = new ArrayList<>();
    
    //Computer play mode, derived from the difficulty
    public int gameMode = 1;
    
    // ==============================================================================================
    //******************************** THEME BOARD COLOR/THEME VARIABLES ****************
    // ==============================================================================================
    public ThemeColors themeColors;
    // Holds a colour resource id, not a colour value; the separators and the placed-cell flash
    // resolve it through getResources().getColor when they use it. Because the field is static,
    // whatever applyGroundTheme last stored carries over to any later instance of the activity in
    // the same process.
    public static int accentColor = R.color.blue_neon;
    
    //Result code of the last finished game
    public static int lastResult;
    
    // Created in onCreate before applyActiveTheme runs; applyActiveTheme reads its activeThemeId
    // and uses it as the key into ThemeManager.themes.
    public ThemeManager themeManager;
    public boolean pendingStart = false;
    
    public class DialogHolder {
        public int index;
        public AlertDialog dialog;
        public AlertDialog confirmDialog;
    }
    
    public DialogHolder dialogHolder = new DialogHolder();
    
    // Placement animation codes for X and O, chosen in applyActiveTheme and switched on in
    // animateCellPlaced: 0 to 5 are built-in effects, 1001 is a colour flash, and any other value
    // is loaded as an animation resource id.
    public int xAnimation = 0;
    public int oAnimation = 0;
    // Copied from the active theme entry; when true, the computer's reply is posted 900 ms after
    // the human's move instead of 600 ms.
    public boolean themeAnimated = false;
    
    // ==============================================================================================
    //******************************** ADS using AdMob ******************************
    // ==============================================================================================
    //No of games started in this activity
    public int gamesPlayed;
    //Ads: AdView
    public AdView adView;
    // Set by the banner's AdListener and cleared in onStop and onDestroy; startNewGame requests a
    // new banner only while this is false and only on every second game.
    public boolean adLoaded = false;
    //Ads Controller: Interstitial and Rewards
    public InterstitialAds interstitialAds;
    // A rewarded ad load is started each time the theme park dialog is opened from the changeXO
    // button.
    public RewardedAds rewardedAds;
    
    // ==============================================================================================
    // ****************** TIC TAC GAME BVARIABLES *********************
    // ==============================================================================================
    public char[][] board;
    // One button per board cell with the same [row][col] indexing as board. Both arrays are
    // allocated once in onCreate from gridSize, and no preference handler reacts to ctt_grid_size,
    // so the board keeps its onCreate size for the life of the activity.
    public ImageButton cellButtons[][];
    // Set at the end of startNewGame: 'X' when the computer is to open and 'O' otherwise. The next
    // startNewGame that runs with newGame false reads it to switch the opener, and computerMove's
    // line-scoring branch marks cells holding this symbol as 2.
    public char humanSymbol;
    // The game_difficulty preference text; startNewGame maps "0" to "3" onto gameMode, and the
    // same text prefixes the saved single-player result keys.
    public String difficulty;
    
    public TextView turnText;
    public ImageView turnUnderline;
    public ImageView resetButton;
    public TableLayout boardLayout;
    // newGame is true before the first game and after each finished one, and startNewGame switches
    // the opener only when it finds it false. computerTurn is meaningful only in single-player and
    // player1Turn only in two-player games.
    public boolean newGame, computerTurn, player1Turn;
    // Cleared at the start of every cell click; a non-empty value after the move means the game
    // ended, which triggers the game-over dialog and the saved statistics update.
    public String statusText;
    // Row and column pairs, [i][0] row and [i][1] column, of the winning run. startNewGame
    // allocates it winLength long, the check methods write it, and spinWinCells and
    // animateWinCells read it when their delayed tasks run.
    public int[][] winCells;
    // The symbol the next placed cell receives; startNewGame resets it to 'X', and the click
    // listener swaps it only when a move leaves the game running, so after a win it still holds
    // the winner's symbol.
    public char currentSymbol;
    // Reset by startNewGame and incremented only in computerMove, so it counts the computer's
    // moves in the current game; pickFallbackCell treats zero as the opening move.
    public int moveCount;
    
    // Drawable ids of the active theme's X and O icons and the index of that theme, all set in
    // applyActiveTheme.
    public int xIcon, oIcon, themeId;
    
    // ==============================================================================================
    // ****************** MUSIC BVARIABLES ******************
    // ==============================================================================================
    public MediaPlayer bkgPlayer,
            moveXPlayer, moveOPlayer, winPlayer, restartPlayer, changeXOPlayer, dragPlayer, themeActivatePlayer;
    // bkgMusic, gameMusic and reduceAnim mirror the bkg_music, game_music and animation
    // preferences; reduceAnim is true only when animation holds "1".
    public boolean bkgMusic;
    public boolean gameMusic;
    public boolean reduceAnim;
    // Sub Classes
    public ScoreState scoreTally;
    // Built in onCreate around scoreTally; refreshBoardColors asks it to refresh the scores, and
    // the click listener reads its scores and context to save result counts.
    public ScoreboardDialog scoreboardDialog;
    
    // Animates a theme that has just been unlocked in the open theme park dialog, in two delayed
    // steps. At 700 ms the theme's cell gets the checked icon, the plain item background and a
    // fade of its image from 0.3 to full alpha, if the entry is unlocked by then, with a chime
    // when game sounds are on. At 1800 ms a separate theme_unlocked dialog shows the theme's name
    // and icons with an Activate button, and its icons wobble one second after it appears.
    public final void animateUnlock(final int index, final AlertDialog themePark) {
        
        // Views are found by name: getIdentifier turns "theme_" + index into a resource id, so
        // index must match ids defined in the theme park layout, which refreshThemeItems and the
        // changeXO handler walk as 1 to 6.
        final String inId = "theme_" + index;
        final RelativeLayout layout = themePark.findViewById(getResources().getIdentifier(inId, "id", getPackageName()));
        final String stateId = "theme_imgstate_" + index;
        final ImageView imageState = layout.findViewById(getResources().getIdentifier(stateId, "id", getPackageName()));
        final ThemeEntry entry = ThemeManager.themes.get(index);
        
        final String themeImgId = "theme_img_" + index;
        final ImageView themeImg = layout.findViewById(getResources().getIdentifier(themeImgId, "id", getPackageName()));
        
        // The Handler made without arguments uses the calling thread's looper, here the UI thread;
        // this step runs 1100 ms before the confirm dialog below, so the cell change shows first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read when the task runs, not when it is posted, so it reflects the entry as it
                // stands 700 ms after the call.
                if (entry.unlocked) {
                    imageState.setImageResource(R.drawable.checked);
                    layout.setBackgroundResource(R.drawable.themepark_theme_item_shape);
                    themeImg.setAlpha(0.3f);
                    themeImg.animate().alpha(1f).setDuration(800);
                }
                
                if (gameMusic) {
                    // Each chime gets its own player that releases itself on completion, so
                    // repeated unlocks do not share or leak a single player.
                    MediaPlayer enabledPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, R.raw.theme_enabled);
                    enabledPlayer.setOnCompletionListener(MediaPlayer::release);
                    enabledPlayer.start();
                }
            }
        }, 700);
        
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                
                AlertDialog.Builder dialogViewBuilder =
                        new AlertDialog.Builder(CTTMainActivity_DynamicGrid.this, R.style.TicThemeParkDialog);
                
                LayoutInflater inflater = LayoutInflater.from(CTTMainActivity_DynamicGrid.this);
                View dialogView = inflater.inflate(R.layout.theme_unlocked, (ViewGroup) findViewById(android.R.id.content), false);
                
                dialogViewBuilder.setView(dialogView);
                
                final AlertDialog confirmDialog = dialogViewBuilder.create();
                
                // Same entry as looked up above; the Activate listener receives the index together
                // with both dialogs so it can act on the theme park as well as this confirm
                // dialog.
                final ThemeEntry selectedEntry = ThemeManager.themes.get(index);
                
                final Button btnActivate = dialogView.findViewById(R.id.btnActivate);
                btnActivate.setOnClickListener(new GridThemeActivateClickListener(CTTMainActivity_DynamicGrid.this, index, themePark, confirmDialog));
                
                // Cancelling this dialog, for example by back press, is handled by its own
                // listener rather than leaving the theme park in an unknown state.
                confirmDialog.setOnCancelListener(new GridThemeUnlockedCancelListener(CTTMainActivity_DynamicGrid.this));
                //Animate the AlertDialog
                confirmDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_Entry_FadeIn_Exit_SlidingOut;
                
                ImageView iconX = dialogView.findViewById(R.id.ico_theme_x);
                ImageView iconO = dialogView.findViewById(R.id.ico_theme_o);
                
                TextView txtName = dialogView.findViewById(R.id.theme_unlocked_name);
                txtName.setText(selectedEntry.stringId);
                
                iconX.setImageResource(selectedEntry.iconX);
                iconO.setImageResource(selectedEntry.iconO);
                
                // Shown before the wobble is posted, so the one-second delay counts from the
                // dialog being on screen.
                confirmDialog.show();
                
                //Wobble the theme icons a second later
                new Handler().postDelayed(new WobbleImagesTask(CTTMainActivity_DynamicGrid.this, iconX, iconO), 1000);
            }
        }, 1800);
        
    }
    
    // Copies the active theme into fields: the icon ids and themeId, the X and O move sounds, the
    // turn underline icon and the icon of every placed cell. It redraws from board and leaves
    // empty cells untouched, so a call in the middle of a game keeps the position. It must run
    // after onCreate has built board, cellButtons and turnUnderline, since it reads all three.
    public final void applyActiveTheme() {
        
        ThemeEntry t = ThemeManager.themes.get(themeManager.activeThemeId);
        themeId = themeManager.activeThemeId;
        xIcon = t.iconX;
        oIcon = t.iconO;
        
        // The previous move players are released before new ones are made, so switching themes
        // repeatedly keeps at most one player per symbol.
        if (moveXPlayer != null) {
            moveXPlayer.release();
            moveXPlayer = null;
        }
        moveXPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, t.moveSoundX);
        
        if (moveOPlayer != null) {
            moveOPlayer.release();
            moveOPlayer = null;
        }
        moveOPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, t.moveSoundO);
        
        // Shows the icon of the side to move, since currentSymbol is the symbol the next placed
        // cell receives.
        turnUnderline.setImageResource(currentSymbol == 'X' ? xIcon : oIcon);
        
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                ImageButton cell = cellButtons[row][col];
                if (board[row][col] == 'X')
                    cell.setImageResource(xIcon);
                else if (board[row][col] == 'O')
                    cell.setImageResource(oIcon);
            }
        }
        
        // An animation code of -1 in the theme entry means random: nextInt(6) yields 0 to 5,
        // exactly the built-in cases in animateCellPlaced.
        Random r = new Random();
        
        if (t.xAnimation == -1)
            xAnimation = r.nextInt(6);
        else
            xAnimation = t.xAnimation;
        
        if (t.oAnimation == -1)
            oAnimation = r.nextInt(6);
        else
            oAnimation = t.oAnimation;
        
        // Re-rolls oAnimation until it differs from xAnimation, so the two symbols never share an
        // effect. Example: an entry fixing both codes to 3 leaves xAnimation at 3 and replaces
        // oAnimation with a random value from 0 to 5 other than 3.
        while (xAnimation == oAnimation) {
            oAnimation = r.nextInt(6);
        }
        
        themeAnimated = t.animated;
    }
    
    // Redraws the six theme cells of a theme park view from entries 1 to 6 of ThemeManager.themes.
    // A selected entry gets the active background and the new-game icon; otherwise an unlocked
    // entry gets the checked icon and plain background with any running animation cleared; a
    // locked entry is left as it was drawn.
    public final void refreshThemeItems(View themePark) {
        for (int i = 1; i <= 6; i++) {
            
            String inId = "theme_" + i;
            RelativeLayout layout = themePark.findViewById(getResources().getIdentifier(inId, "id", getPackageName()));
            String stateId = "theme_imgstate_" + i;
            ImageView imageState = layout.findViewById(getResources().getIdentifier(stateId, "id", getPackageName()));
            ThemeEntry entry = ThemeManager.themes.get(i);
            
            if (entry.selected) {
                layout.setBackgroundResource(R.drawable.themepark_theme_item_shape_active);
                imageState.setImageResource(R.drawable.newgame);
            } else if (entry.unlocked) {
                imageState.setImageResource(R.drawable.checked);
                layout.setBackgroundResource(R.drawable.themepark_theme_item_shape);
                imageState.setAnimation(null);
            }
        }
    }
    
    /**
     * Exit Game Confirmation Box:
     */
    public static boolean leaveDialogShowing = false;
    
    // Builds and shows the leave-game dialog. The static leaveDialogShowing flag is set once the
    // dialog is shown and cleared by No, Yes and cancel, which keeps onBackPressed from opening a
    // second dialog over the first.
    @SuppressWarnings("Convert2Lambda")
    public void confirmLeave() {
        final androidx.appcompat.app.AlertDialog.Builder dialogBuilder =
                new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        
        int rootId = android.R.id.content;
        ViewGroup viewRoot = this.findViewById(rootId);
        View dialogView = inflater.inflate(R.layout.warn_leave_game, viewRoot, false);
        dialogBuilder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        // find button through inflated view dialog
        Button buttonNo = dialogView.findViewById(R.id.imgBtnNo);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveDialogShowing = false;
                dialog.dismiss();
            }
        });
        
        Button buttonYes = dialogView.findViewById(R.id.imgBtnYes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveDialogShowing = false;
                dialog.dismiss();
                // Yes ends the activity; onDestroy then releases the media players and unregisters
                // the preference listener.
                finish();
            }
        });
        
        //Dismiss dialog on cancel; and return to activity
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                leaveDialogShowing = false;
            }
        });
        
        //Finally, show it
        dialog.show();
        // Set after show, so the flag stays false if building or showing the dialog fails before
        // this line.
        leaveDialogShowing = true;
    }
    
    // Plays the zoom_pop animation on the given view; it is used as tap feedback on the toolbar
    // icons and on the turn underline.
    public final void startZoomPop(View v) {
        final android.view.animation.Animation zoomPop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pop);
        v.startAnimation(zoomPop);
    }
    
    // Sets the board background to black and fades every separator from black to the current
    // accentColor over 1200 ms. It reads accentColor at call time, so separators change to a new
    // ground theme's accent only when this runs after applyGroundTheme. It also refreshes the
    // scoreboard figures.
    public void refreshBoardColors() {
        boardLayout.setBackgroundColor(getResources().getColor(R.color.board_bkg_black));
        for (int i = 0; i < separators.size(); i++) {
            ValueAnimator sepGradient = ObjectAnimator.ofInt(separators.get(i), "backgroundColor",
                    getResources().getColor(R.color.board_bkg_black),
                    getResources().getColor(accentColor));
            sepGradient.setEvaluator(new ArgbEvaluator());
            sepGradient.setDuration(1200);
            sepGradient.start();
        }
        scoreboardDialog.refreshScores();
    }
    
    // Themes whose id is below 3 get a 600 ms flash from the accent colour to transparent. Other
    // themes get the animation chosen by the symbol just placed: the click listener calls this
    // before swapping currentSymbol, so currentSymbol still names the placed symbol here.
    public void animateCellPlaced(ImageView cell) {
        
        if (themeId < 3) {
            final ValueAnimator colorAnimation = ObjectAnimator.ofInt(cell, "backgroundColor",
                    getResources().getColor(accentColor), getResources().getColor(R.color.transparent));
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setDuration(600);
            colorAnimation.start();
        } else {
            // Example: with xAnimation 2 and oAnimation 5, placing an X plays wobble_effect4 and
            // placing an O plays the rotation wobble of case 5.
            int anim = currentSymbol == 'X' ? xAnimation : oAnimation;
            
            switch (anim) {
                case 0:
                    final android.view.animation.Animation w0 = AnimationUtils.loadAnimation(this, R.anim.wobble_effect1);
                    cell.startAnimation(w0);
                    break;
                case 1:
                    final android.view.animation.Animation w1 = AnimationUtils.loadAnimation(this, R.anim.wobble_effect2);
                    cell.startAnimation(w1);
                    break;
                case 2:
                    final android.view.animation.Animation w2 = AnimationUtils.loadAnimation(this, R.anim.wobble_effect4);
                    cell.startAnimation(w2);
                    break;
                case 3:
                    final android.view.animation.Animation w3 = AnimationUtils.loadAnimation(this, R.anim.wobble_effect_5);
                    cell.startAnimation(w3);
                    break;
                case 4:
                    final Animation w4 = AnimationUtils.loadAnimation(this, R.anim.wobble_effect6);
                    cell.startAnimation(w4);
                    break;
                case 5:
                    // A rotation between -5 and 5 degrees about the cell's centre;
                    // CycleInterpolator(5) turns it into five back-and-forth swings inside 50 * 5
                    // = 250 ms, starting 50 ms after the call.
                    final int REL_LOOP_COUNT = 5;
                    final RotateAnimation rotate = new RotateAnimation(-5, 5,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(50 * REL_LOOP_COUNT);
                    rotate.setStartOffset(50);
                    rotate.setRepeatMode(Animation.REVERSE);
                    rotate.setInterpolator(new CycleInterpolator(REL_LOOP_COUNT));
                    cell.startAnimation(rotate);
                    break;
                // Gives animated themes the same accent flash the themes below id 3 use.
                case 1001:
                    final ValueAnimator m0 = ObjectAnimator.ofInt(cell, "backgroundColor",
                            getResources().getColor(accentColor), getResources().getColor(R.color.transparent));
                    m0.setEvaluator(new ArgbEvaluator());
                    m0.setDuration(600);
                    m0.start();
                    break;
                // Any other code is passed to loadAnimation as an animation resource id, so a
                // theme entry can name its own animation resource here.
                default:
                    final android.view.animation.Animation wd = AnimationUtils.loadAnimation(this, anim);
                    cell.startAnimation(wd);
            }
        }
    }
    
    // Schedules the win effects for the run in winCells. At 700 ms the cells spin and the
    // theme-activate sound plays, skipped when reduceAnim is set; at 1600 ms the cells are
    // highlighted one by one with the drag sound. type is passed to WinCellHighlightTask: the
    // check methods use 1 for a row, 2 for a column, 3 for a down-right diagonal and 4 for a
    // down-left diagonal. Both tasks read winCells when they run, not when posted.
    public void showWinLine(final int index, final int type) {
        
        if (!reduceAnim) {
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    spinWinCells();
                    if (gameMusic) {
                        themeActivatePlayer.start();
                    }
                }
            }, 700);
        }
        
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateWinCells(type);
                if (gameMusic) {
                    dragPlayer.start();
                }
            }
        }, 1600);
    }
    
    // Scans the row left to right counting consecutive cells holding symbol and restarting at zero
    // on any other cell; the loop stops once winLength are counted. Each match is written at
    // winCells[iWins], so after a win winCells holds exactly the winning run. Example with
    // winLength 3 and row X X O X X X: counts go 1, 2, 0, 1, 2, 3 and winCells ends with columns
    // 3, 4 and 5. Failed scans also overwrite winCells, so callers stop checking at the first
    // true.
    public boolean checkRow(int row, char symbol) {
        int iWins = 0;
        
        for (int col = 0; col < gridSize; col++) {
            if (iWins == winLength)
                break;
            
            if (board[row][col] == symbol) {
                winCells[iWins][0] = row;
                winCells[iWins][1] = col;
                iWins++;
            } else
                iWins = 0;
        }
        // A true result also schedules the win animations, which is why the caller checks each
        // line at most once per move.
        if (iWins == winLength) {
            showWinLine(row, 1);
            return true;
        }
        
        return false;
    }
    
    // Same consecutive-run scan as checkRow, walking the column top to bottom, and reports a win
    // with line type 2.
    public boolean checkColumn(int col, char symbol) {
        int iWins = 0;
        
        for (int row = 0; row < gridSize; row++) {
            if (iWins == winLength)
                break;
            
            if (board[row][col] == symbol) {
                winCells[iWins][0] = row;
                winCells[iWins][1] = col;
                iWins++;
            } else
                iWins = 0;
        }
        
        if (iWins == winLength) {
            showWinLine(col, 2);
            return true;
        }
        
        return false;
    }
    
    // Tests every window of winLength cells along both diagonal directions. The first pass starts
    // windows at rows and columns up to gridSize - winLength and walks down-right; a window
    // reaches winLength only if all its cells hold symbol, because a mismatch restarts the count
    // with fewer cells left than needed. Example: gridSize 5 and winLength 4 give start rows and
    // columns 0 and 1, so four windows. The loops exit as soon as a full window is found, leaving
    // its cells in winCells.
    public boolean checkDiagonals(char symbol) {
        int iWins = 0;
        
        for (int row = 0; row < gridSize; row++) {
            if ((gridSize - row) < winLength || iWins == winLength)
                break;
            
            for (int col = 0; col < gridSize; col++) {
                if ((gridSize - col) < winLength || iWins == winLength)
                    break;
                
                // The count restarts for every window, so a run is never carried from one window
                // into the next.
                iWins = 0;
                for (int iterator = 0; iterator < winLength; iterator++) {
                    if (board[row + iterator][col + iterator] == symbol) {
                        if (iWins >= winLength)
                            Log.e("CTT_DiagCheck_Left", "--> CHRASHING : " + iWins + ">= " + winLength);
                        winCells[iWins][0] = row + iterator;
                        winCells[iWins][1] = col + iterator;
                        iWins++;
                    } else {
                        iWins = 0;
                    }
                    
                }
            }
        }
        // Type 3 marks a down-right diagonal for the highlight task; the index argument is 0 for
        // both diagonal directions.
        if (iWins == winLength) {
            showWinLine(0, 3);
            return true;
        }
        
        // Second pass: down-left windows. Start columns run from gridSize - 1 down to winLength -
        // 1, and each window steps one row down and one column left. Example: gridSize 5 and
        // winLength 4 give start columns 4 and 3 on rows 0 and 1.
        iWins = 0;
        int minColIndex = 0;
        for (int row = 0; row < gridSize; row++) {
            if ((gridSize - row) < winLength || iWins == winLength)
                break;
            
            for (int col = gridSize - 1; (col + 1 - winLength) >= minColIndex; col--) {
                if (iWins == winLength)
                    break;
                
                iWins = 0;
                for (int iterator = 0; iterator < winLength; iterator++) {
                    if (board[row + iterator][col - iterator] == symbol) {
                        if (iWins >= winLength)
                            Log.e("CTT_DiagCheck_Right", "--> CHRASHING : " + iWins + ">= " + winLength);
                        winCells[iWins][0] = row + iterator;
                        winCells[iWins][1] = col - iterator;
                        iWins++;
                    } else {
                        iWins = 0;
                    }
                }
            }
        }
        // Type 4 marks a down-left diagonal for the highlight task.
        if (iWins == winLength) {
            showWinLine(0, 4);
            return true;
        }
        
        return false;
    }
    
    // Padding in dp chosen by grid size: 12 for sizes up to 5, 5 for sizes 6 and 7, and 2 from
    // size 8, converted to pixels with the display density and truncated. Example: size 7 at
    // density 2.75 gives (int) (5 * 2.75) = 13 px. The thresholds match the cell styles chosen in
    // onCreate.
    public final int getCellPadding() {
        int padding;
        
        if (gridSize <= 5) {
            padding = 12;
        } else if (gridSize > 5 && gridSize <= 7) {
            padding = 5;
        } else if (gridSize >= 8) {
            padding = 2;
        } else {
            padding = 0;
        }
        
        final float scale = getResources().getDisplayMetrics().density;
        padding = (int) (padding * scale);
        
        return padding;
    }
    
    // Colour resource ids, not colour values, for the turn text, the score labels and the score
    // numbers; applyGroundTheme fills them and resolves them with ContextCompat.getColor.
    public class ThemeColors {
        public int turnColor;
        public int labelColor;
        public int scoreColor;
    }
    
    // Applies a ground theme: the screen background drawable, the static accentColor and the text
    // colours of the turn and score views. themeId must parse as an int, or Integer.parseInt
    // throws NumberFormatException; values below 0 or above 8 fall back to "6". The separators
    // keep their old colour until refreshBoardColors runs.
    public final void applyGroundTheme(String themeId) {
        
        LinearLayout llMainActivityLayout = findViewById(R.id.mainActivityLayout);
        
        int themeNo = Integer.parseInt(themeId);
        
        if (themeNo < 0 || themeNo > 8)
            themeId = "6"; //default theme
        
        // Every call resets the three colours first, so each case sets only what differs from ice,
        // ice and colorAccent, and nothing from the previous theme carries over.
        themeColors.turnColor = R.color.ice;
        themeColors.labelColor = R.color.ice;
        themeColors.scoreColor = R.color.colorAccent;
        
        // The switch compares the text, not the parsed number, so only exactly "0" to "8" select a
        // case; other in-range text such as "06" keeps the reset colours and leaves the background
        // and accentColor unchanged.
        switch (themeId) {
            
            case "0":
                llMainActivityLayout.setBackgroundResource(R.drawable.dark_wood_menu);
                accentColor = R.color.warm;
                themeColors.labelColor = R.color.ice;
                themeColors.turnColor = R.color.warm;
                break;
            
            case "1":
                accentColor = R.color.gray;
                llMainActivityLayout.setBackgroundResource(R.drawable.a3_black_hue);
                themeColors.labelColor = R.color.silver;
                break;
            
            case "2":
                llMainActivityLayout.setBackgroundResource(R.drawable.aa2_futuristic_temple_3d);
                accentColor = R.color.hot;
                themeColors.labelColor = R.color.ice;
                themeColors.turnColor = R.color.white;
                break;
            
            case "3":
                accentColor = R.color.blue_neon;
                llMainActivityLayout.setBackgroundResource(R.drawable.a4_neon_milkyway);
                themeColors.labelColor = R.color.silver;
                break;
            
            case "4":
                llMainActivityLayout.setBackgroundResource(R.drawable.a2_warm_lime);
                accentColor = R.color.warm;
                themeColors.labelColor = R.color.ice;
                themeColors.turnColor = R.color.warm;
                break;
            
            case "5":
                llMainActivityLayout.setBackgroundResource(R.drawable.a5_purple_neon_3d);
                accentColor = R.color.light_purple_neon;
                themeColors.labelColor = R.color.ice;
                themeColors.scoreColor = R.color.colorAccent;
                themeColors.turnColor = R.color.ice;
                break;
            
            case "6":
                llMainActivityLayout.setBackgroundResource(R.drawable.a6_gold_neon_3d);
                accentColor = R.color.warm;
                themeColors.labelColor = R.color.ice;
                themeColors.turnColor = R.color.silver;
                break;
            
            case "7":
                llMainActivityLayout.setBackgroundResource(R.drawable.a7_fractals);
                accentColor = R.color.light_purple_neon;
                themeColors.labelColor = R.color.ice;
                themeColors.scoreColor = R.color.colorAccent;
                themeColors.turnColor = R.color.silver;
                break;
            
            case "8":
                llMainActivityLayout.setBackgroundResource(R.drawable.aa8_kids_abstract);
                accentColor = R.color.light_purple_neon;
                themeColors.labelColor = R.color.ice;
                themeColors.turnColor = R.color.silver;
                break;
        }
        
        // These views are looked up on every call, so this method can run again whenever the
        // ground_theme preference changes.
        TextView tvTurn = findViewById(R.id.turn);
        tvTurn.setTextColor(ContextCompat.getColor(this, themeColors.turnColor));
        TextView tvPlayer = findViewById(R.id.player);
        tvPlayer.setTextColor(ContextCompat.getColor(this, themeColors.labelColor));
        TextView tvComputer = findViewById(R.id.computer);
        tvComputer.setTextColor(ContextCompat.getColor(this, themeColors.labelColor));
        TextView tvDraw = findViewById(R.id.draw);
        tvDraw.setTextColor(ContextCompat.getColor(this, themeColors.labelColor));
        
        TextView tvScorePlayer = findViewById(R.id.scorePlayer);
        tvScorePlayer.setTextColor(ContextCompat.getColor(this, themeColors.scoreColor));
        TextView tvScoreComputer = findViewById(R.id.scoreComputer);
        tvScoreComputer.setTextColor(ContextCompat.getColor(this, themeColors.scoreColor));
        TextView tvScoreDraw = findViewById(R.id.scoreDraw);
        tvScoreDraw.setTextColor(ContextCompat.getColor(this, themeColors.scoreColor));
    }
    
    // Back press opens the leave dialog only when none is showing, as tracked by the static flag.
    @Override
    public void onBackPressed() {
        if (!leaveDialogShowing)
            confirmLeave();
    }
    
    // Sets up the activity in a required order: settings and sizes first, then the board arrays
    // and views that depend on gridSize, then theme and players, then button handlers, and finally
    // applyActiveTheme and startNewGame, which need all of the above.
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tic_tac_activity_main_dynamic);
        
        //Initialize ScoreTally
        themeColors = new ThemeColors();
        // scoreTally must exist before the scoreboard dialog, which is built around it.
        scoreTally = new ScoreState();
        final ViewGroup viewRoot = findViewById(android.R.id.content);
        scoreboardDialog = new ScoreboardDialog(CTTMainActivity_DynamicGrid.this, viewRoot, scoreTally, false);
        
        gamesPlayed = 0;
        
        //Get User Settings
        final SharedPreferences prefCTT =
                PreferenceManager.getDefaultSharedPreferences(CTTMainActivity_DynamicGrid.this);
        
        //Register Event Listener for Preferences Change Events
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        
        //Get board (NxN) size and win length
        gridSize = prefCTT.getInt("ctt_grid_size", 3);
        // Both sizes default to 3 and are read only here; board, cellButtons and winCells are all
        // sized from them, so the layout must define strike views for every win length used.
        winLength = prefCTT.getInt("ctt_win_size", 3);
        
        //Initialize ADS
        this.adView = findViewById(R.id.adView);
        // The banner listener only records whether a banner is loaded; startNewGame reads adLoaded
        // to decide whether to request another.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adLoaded = false;
                loadAdError.toString();
            }
            
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }
        });
        
        interstitialAds = new InterstitialAds(this, 100);
        rewardedAds = new RewardedAds(this, 100);
        
        //Board state and layout
        board = new char[gridSize][gridSize];
        // The TableLayout that receives every generated row; the reset button and
        // startNewGameAnimation flip it around the Y axis.
        boardLayout = findViewById(R.id.mainBoard);
        
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // Raises the camera distance by a factor of scale + scale / 6, which is 3.5 at density 3. This
        // gives the rotationY flips less perspective.
        boardLayout.setCameraDistance((scale / 6 + scale) * boardLayout.getCameraDistance());
        
        // The cells are created first and placed into rows below, once the cell size is known.
        cellButtons = new ImageButton[gridSize][gridSize];
        
        // Cell style by grid size, using the same thresholds as getCellPadding: big up to 5,
        // medium for 6 and 7, small from 8.
        int cellStyle = R.style.Cell_dynamic_grid;
        if (gridSize <= 5)
            cellStyle = R.style.Cell_big;
        else if (gridSize > 5 && gridSize <= 7)
            cellStyle = R.style.Cell_medium;
        else if (gridSize >= 8)
            cellStyle = R.style.Cell_small;
        
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                ImageButton cellButton = new ImageButton(CTTMainActivity_DynamicGrid.this, null, cellStyle);
                cellButtons[row][col] = cellButton;
            }
        }
        
        //By here all cell buttons are created with their style
        
        // display metrics must be called to get true screen physical metric
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen size in pixels; residue, the ad height plus 55 plus 40, is multiplied by
        // density below, so it is treated as dp.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        float residue = UiHelpers.getAdHeightForScreen(this) + 55 + 40;
        final float scale2 = getResources().getDisplayMetrics().density;
        int maxAvg = (int) ((screenHeight - residue * scale2));
        int boardWidth = screenWidth;
        // The cell side is the smaller of the height share per row and the width share per column
        // after 10% of the width is removed. Example: a 1080 by 2220 px screen at density 3 with
        // residue 150 gives (2220 - 450) / 5 = 354 and 972 / 5 = 194, so a 5 by 5 board uses 194
        // px cells.
        int avgHeight = maxAvg / gridSize;
        boardWidth = (int) (boardWidth - 0.1f * boardWidth); //remove 10% of the width as padding
        final int maxWidth = boardWidth / gridSize;
        int cellSize = maxWidth < avgHeight ? maxWidth : avgHeight;
        
        // Separators are 1 dp thick (smallThickness), while row sizes reserve the 2 dp thickness
        // per cell, leaving slack around the bars.
        int thickness = (int) (2 * scale2);
        int smallThickness = (int) (1 * scale2);
        // Each cell row is a TableRow of LinearLayouts, each holding one cell and, except in the
        // last column, a vertical bar; a row of horizontal bars, one per column, sits between cell
        // rows. Every bar is added to separators, giving 2 * N * (N - 1) bars, for example 12 on a
        // 3 by 3 board.
        for (int row = 0; row < gridSize; row++) {
            TableRow trRowCells = new TableRow(CTTMainActivity_DynamicGrid.this);
            trRowCells.setLayoutParams(new TableRow.LayoutParams(
                    (cellSize + thickness) * gridSize, cellSize + smallThickness));
            // One LayoutParams object is shared by every LinearLayout in this row.
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            
            for (int col = 0; col < gridSize; col++) {
                LinearLayout ll = new LinearLayout(CTTMainActivity_DynamicGrid.this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setBackgroundColor(0);
                ll.setLayoutParams(lp);
                cellButtons[row][col].setLayoutParams(new TableRow.LayoutParams(cellSize, cellSize));
                cellButtons[row][col].setBackgroundColor(getResources().getColor(R.color.transparent));
                
                ll.addView(cellButtons[row][col]);
                
                if (col < gridSize - 1) {
                    ImageView imgBar = new ImageView(CTTMainActivity_DynamicGrid.this,
                            null, R.style.Dynamic_Cell_Sep_Vertical);
                    imgBar.setLayoutParams(new TableRow.LayoutParams(smallThickness, cellSize));
                    separators.add(imgBar);
                    // applyGroundTheme has not run yet at this point, so the bars start in
                    // whatever accentColor already holds; the refreshBoardColors call from
                    // startNewGame later fades them to the theme's accent.
                    final int accentColorId = accentColor;
                    imgBar.setBackgroundColor(getResources().getColor(accentColorId));
                    ll.addView(imgBar);
                }
                trRowCells.addView(ll);
            }
            
            boardLayout.addView(trRowCells, new TableLayout.LayoutParams(
                    (cellSize + thickness) * gridSize, (cellSize + thickness)));
            
            if (row < gridSize - 1) {
                TableRow trInbetween = new TableRow(CTTMainActivity_DynamicGrid.this);
                trInbetween.setLayoutParams(new TableRow.LayoutParams(
                        (cellSize + thickness) * gridSize, thickness));
                
                TableRow.LayoutParams lp2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(0, 0, 0, 0);
                
                for (int col = 0; col < gridSize; col++) {
                    LinearLayout ll2 = new LinearLayout(CTTMainActivity_DynamicGrid.this);
                    ll2.setOrientation(LinearLayout.HORIZONTAL);
                    ll2.setBackgroundColor(0);
                    ll2.setLayoutParams(lp2);
                    
                    ImageView imgSeparator1 = new ImageView(CTTMainActivity_DynamicGrid.this,
                            null, R.style.Dynamic_Cell_Sep_Vertical);
                    imgSeparator1.setLayoutParams(new TableRow.LayoutParams(cellSize, smallThickness));
                    final int accentColorId = accentColor;
                    imgSeparator1.setBackgroundColor(getResources().getColor(accentColorId));
                    separators.add(imgSeparator1);
                    ll2.addView(imgSeparator1);
                    trInbetween.addView(ll2);
                }
                
                boardLayout.addView(trInbetween, new TableLayout.LayoutParams(
                        (cellSize + thickness) * gridSize, thickness));
            }
        }
        
        // Makes strike_1 up to strike_winLength visible, so the layout must contain one such view
        // for every winLength that can be configured.
        for (int i = 1; i <= winLength; i++) {
            String strikeId = "strike_" + i;
            ImageView strike = findViewById(getResources().getIdentifier(strikeId, "id", getPackageName()));
            strike.setVisibility(View.VISIBLE);
        }
        
        turnText = findViewById(R.id.turn);
        turnUnderline = findViewById(R.id.turn_underline);
        
        // newGame starts true, so the first startNewGame keeps the opener set here: the human in
        // single-player and player 1 otherwise.
        newGame = true;
        computerTurn = false;
        player1Turn = true;
        statusText = "";
        
        // Must exist before applyActiveTheme reads activeThemeId at the end of onCreate.
        themeManager = new ThemeManager(this);
        
        bkgMusic = prefCTT.getBoolean("bkg_music", true);
        gameMusic = prefCTT.getBoolean("game_music", true);
        
        //Get the Tic-Tac Game mode and difficulty
        scoreTally.singlePlayer = prefCTT.getBoolean("play_single", true);
        // Read here, but gameMode is derived from it only inside startNewGame.
        difficulty = prefCTT.getString("game_difficulty", "1");
        
        //ReduceAnim: if ReduceAnim is true, board animations are skipped
        final int isReduceAnim = Integer.parseInt(prefCTT.getString("animation", "0"));
        // Only the value "1" turns animations down; any other number leaves reduceAnim at its
        // initial false.
        if (isReduceAnim == 1) {
            reduceAnim = true;
        }
        
        final String groundTheme = prefCTT.getString("ground_theme", "6");
        // Runs after the separators were built, so those bars keep the older accent until
        // refreshBoardColors.
        applyGroundTheme(groundTheme);
        
        // bkgPlayer is created lazily in onPause, onResume or startNewGame; this block stops and
        // releases one only if it already exists.
        if (bkgPlayer != null) {
            bkgPlayer.stop();
            bkgPlayer.release();
            bkgPlayer = null;
        }
        
        // Default move sounds; applyActiveTheme replaces both with the active theme's sounds at
        // the end of onCreate.
        moveXPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, R.raw.move_x);
        moveOPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, R.raw.move_o);
        winPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, R.raw.win_player);
        restartPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, R.raw.restart);
        changeXOPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, R.raw.changexo);
        dragPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, R.raw.drag_fast);
        
        themeActivatePlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, R.raw.theme_activate);
        // The theme-activate sound, which also plays when win cells spin, runs at half volume on
        // both channels.
        themeActivatePlayer.setVolume(0.5f, 0.5f);
        
        resetButton = findViewById(R.id.reset);
        // Makes the reset button unclickable, fades and spins it, and flips the board 180 degrees
        // over 1000 ms unless reduceAnim is set. GridResetTask runs at 500 ms, halfway through the
        // flip, and GridClickEnabler at 1200 ms, after the flip ends. The restart sound plays when
        // game sounds are on.
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetButton.setClickable(false);
                
                AlphaAnimation alpha = new AlphaAnimation(0.5F, 1.0F);
                alpha.setDuration(400);
                resetButton.startAnimation(alpha);
                
                if (!reduceAnim) {
                    resetButton.animate().rotationBy(360).setDuration(500);
                    boardLayout.animate().rotationYBy(180).setDuration(1000);
                }
                
                new Handler().postDelayed(new GridResetTask(CTTMainActivity_DynamicGrid.this), 500);
                
                if (gameMusic) {
                    restartPlayer.start();
                }
                
                new android.os.Handler().postDelayed(new GridClickEnabler(CTTMainActivity_DynamicGrid.this), 1200);
                leaveDialogShowing = false;
            }
        });
        
        final ImageView changeXO = findViewById(R.id.changeXO);
        // Builds the theme park dialog for themes 1 to 6. Unlocked entries get the checked icon
        // and locked ones a theme image at 0.3 alpha; the selected entry then gets the new-game
        // icon over the checked one. Each cell gets a ThemeCellClickListener with its index,
        // refreshThemeItems then sets the backgrounds, and a rewarded ad load starts each time the
        // dialog opens.
        changeXO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
                startZoomPop(findViewById(R.id.changeXO));
                
                AlertDialog.Builder dialogViewBuilder =
                        new AlertDialog.Builder(CTTMainActivity_DynamicGrid.this, R.style.TicThemeParkDialog);
                
                LayoutInflater inflater = LayoutInflater.from(CTTMainActivity_DynamicGrid.this);
                View dialogView = inflater.inflate(R.layout.themepark_dialog, (ViewGroup) findViewById(android.R.id.content), false);
                
                dialogViewBuilder.setView(dialogView);
                final AlertDialog themePark = dialogViewBuilder.create();
                
                for (int i = 1; i <= 6; i++) {
                    
                    String inId = "theme_" + i;
                    RelativeLayout layout = dialogView.findViewById(getResources().getIdentifier(inId, "id", getPackageName()));
                    String stateId = "theme_imgstate_" + i;
                    ImageView imageState = layout.findViewById(getResources().getIdentifier(stateId, "id", getPackageName()));
                    String themeImgId = "theme_img_" + i;
                    ImageView themeImg = layout.findViewById(getResources().getIdentifier(themeImgId, "id", getPackageName()));
                    
                    final ThemeEntry entry = ThemeManager.themes.get(i);
                    boolean isUnlockable = entry.unlocked;
                    
                    if (isUnlockable)
                        imageState.setImageResource(R.drawable.checked);
                    else
                        themeImg.setAlpha(0.3f);
                    
                    boolean isActive = entry.selected;
                    if (isActive)
                        imageState.setImageResource(R.drawable.newgame);
                    
                    // The listener gets both the dialog and its view, so a theme click can redraw
                    // the cells through refreshThemeItems and start animateUnlock.
                    layout.setOnClickListener(new ThemeCellClickListener(CTTMainActivity_DynamicGrid.this, i, themePark, dialogView));
                }
                
                final ImageView closeThemePark = dialogView.findViewById(R.id.close_themepark);
                closeThemePark.setOnClickListener(new ZoomDismissListener(CTTMainActivity_DynamicGrid.this, themePark));
                themePark.setOnCancelListener(new GridThemeParkCancelListener(CTTMainActivity_DynamicGrid.this));
                //Animate the AlertDialog
                themePark.getWindow().getAttributes().windowAnimations = R.style.Animation_FadeIn_FadeOut;
                
                refreshThemeItems(dialogView);
                
                themePark.show();
                
                rewardedAds.loadRewarded();
            }
        });
        
        final ImageView changeBuild = findViewById(R.id.changeTH);
        // Steps the ground_theme preference to the next number and wraps to 0 at 8, so this button
        // cycles 0 to 7 and never selects 8. Example: stored "7" becomes 8, which wraps to "0".
        changeBuild.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
                final SharedPreferences prefCTT = PreferenceManager.getDefaultSharedPreferences(CTTMainActivity_DynamicGrid.this);
                String groundTheme = prefCTT.getString("ground_theme", "6");
                // A null stored value is read as "0", so the next step selects theme 1.
                int groundThemeNo = Integer.parseInt(groundTheme != null ? groundTheme : "0");
                groundThemeNo++;
                
                if (groundThemeNo >= 8)
                    groundThemeNo = 0;
                
                SharedPreferences.Editor prefEditor = prefCTT.edit();
                prefEditor.putString("ground_theme", String.valueOf(groundThemeNo));
                // apply() notifies registered listeners of the change, and this activity's
                // ground_theme branch then calls applyGroundTheme.
                prefEditor.apply();
                
                final ImageView ivTheme = findViewById(R.id.changeTH);
                // Fades the separators toward accentColor; the scoreboard figures are refreshed as
                // part of the same call.
                refreshBoardColors();
                
                startZoomPop(ivTheme);
            }
        });
        
        findViewById(R.id.tic_settings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ontic_SettingsClick(v);
            }
        });
        
        findViewById(R.id.tic_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startZoomPop(findViewById(R.id.tic_exit));
                confirmLeave();
            }
        });
        
        // The scoreboard icon and the score area below both open the same scoreboard dialog with a
        // zoom pop on the tapped view.
        findViewById(R.id.tic_scoreboard).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
                Animation zoomPop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pop);
                v.startAnimation(zoomPop);
                
                scoreboardDialog.showScoreboard();
            }
        });
        
        findViewById(R.id.relativeScoreLayout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
                Animation zoomPop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pop);
                v.startAnimation(zoomPop);
                
                scoreboardDialog.showScoreboard();
            }
        });
        
        // Loads the active theme's icons, sounds and animations before the first game, since the
        // game's cell drawing uses xIcon and oIcon.
        applyActiveTheme();
        // false defers the separator fade by 500 ms after the board views are laid out.
        startNewGame(false);
        
        if (!reduceAnim)
            boardLayout.animate().rotationYBy(180).setDuration(1000);
        
        //Sound on Restarting New Game
        if (gameMusic)
            restartPlayer.start();
    }
    
    // Releases every player: bkgPlayer if it exists, the move players last created by
    // applyActiveTheme, and the sound players made in onCreate, then clears the fields.
    @Override
    public void onDestroy() {
        adLoaded = false;
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        if (bkgPlayer != null) {
            if (bkgPlayer.isPlaying())
                bkgPlayer.stop();
            bkgPlayer.release();
            bkgPlayer = null;
        }
        moveXPlayer.release();
        moveOPlayer.release();
        winPlayer.release();
        restartPlayer.release();
        changeXOPlayer.release();
        dragPlayer.release();
        themeActivatePlayer.release();
        moveXPlayer = null;
        moveOPlayer = null;
        winPlayer = null;
        restartPlayer = null;
        changeXOPlayer = null;
        dragPlayer = null;
        themeActivatePlayer = null;
        super.onDestroy();
    }
    
    // Creates the looping background player if needed so there is one to pause; it is paused, not
    // released, so onResume can continue it.
    @Override
    public void onPause() {
        if (bkgPlayer == null) {
            bkgPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, R.raw.coolticbkg);
            bkgPlayer.setLooping(true);
        }
        bkgPlayer.pause();
        super.onPause();
    }
    
    /**
     * Overridden method
     * On resuming, restarts the background music unless it is turned off
     */
    @Override
    public void onResume() {
        //coming back to the activity clears the leave-dialog flag
        if (leaveDialogShowing)
            leaveDialogShowing = false;
        
        // Ensures a player exists, starts it, and pauses it again when bkgMusic is off. Example:
        // with music off, onResume leaves a created but paused player that a later preference
        // change can start.
        if (bkgPlayer == null) {
            bkgPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, R.raw.coolticbkg);
            bkgPlayer.setLooping(true);
        }
        if (!bkgPlayer.isPlaying())
            bkgPlayer.start();
        if (!bkgMusic)
            if (bkgPlayer.isPlaying())
                bkgPlayer.pause();
        
        super.onResume();
    }
    
    // Reacts only to the keys named below; each is handled on its own, so one call changes at most
    // one setting. The defaults given here matter only when the changed key has been removed.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Pauses the music and restarts it only when enabled; if no player exists yet, nothing
        // plays until onResume or startNewGame creates one.
        if (key.equals("bkg_music")) {
            bkgMusic = prefs.getBoolean("bkg_music", false);
            if (bkgPlayer != null) {//if bkgPlayer is not yet initialized, nothing
                if (bkgPlayer.isPlaying())
                    bkgPlayer.pause();
                
                if (bkgMusic)
                    bkgPlayer.start();
            }
        }
        if (key.equals("game_music"))
            gameMusic = prefs.getBoolean("game_music", false);
        // A real mode change resets the turn to player 1 and starts a game at once; the same value
        // written again changes nothing.
        if (key.equals("play_single")) {
            
            boolean singlePlayer = prefs.getBoolean("play_single", false);
            //if the play mode changed -> reset game
            if (singlePlayer != scoreTally.singlePlayer) {
                scoreTally.singlePlayer = singlePlayer;
                player1Turn = true;
                startNewGame(false);
            }
        }
        // gameMode is recalculated only in startNewGame, so the current game keeps its computer
        // player.
        if (key.equals("game_difficulty"))
            difficulty = prefs.getString("game_difficulty", "1");
        // Same rule as onCreate: only "1" turns reduceAnim on, any other number turns it off.
        if (key.equals("animation")) {
            int isReduceAnim = Integer.parseInt(prefs.getString("animation", "0"));
            this.reduceAnim = isReduceAnim == 1;
        }
        // Recolours the background and text at once; the separators keep their colour until the
        // next refreshBoardColors.
        if (key.equals("ground_theme")) {
            final String groundTheme = prefs.getString("ground_theme", "6");
            applyGroundTheme(groundTheme);
        }
    }
    
    @Override
    public void onStop() {
        adLoaded = false;
        super.onStop();
    }
    
    /**
     * Opens the settings screen
     */
    public void ontic_SettingsClick(View view) {
        // Opens the settings screen with a fade; changes made there come back through
        // onSharedPreferenceChanged while this activity is registered.
        Animation zoomPop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pop);
        view.startAnimation(zoomPop);
        final Intent intent = new Intent(CTTMainActivity_DynamicGrid.this, SettingsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    
    // true makes every cell unclickable and false makes them clickable.
    // The click handler passes true to lock the board while a move is handled, and startNewGame
    // passes false to open it again.
    public void lockCells(boolean lock) {
        // Changes only clickability and keeps the listeners in place, unlike disableBoard, which
        // removes them.
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++)
                cellButtons[row][col].setClickable(!lock);
        }
    }
    
    // Flips the board at 500 ms with the restart sound, unless reduceAnim is set. At 1000 ms,
    // halfway through that flip, it removes the cell listeners, starts a game with the separators
    // recoloured at once, and shows the reset button that the game-over path hid.
    public void startNewGameAnimation() {
        Handler handler = new Handler();
        
        if (!reduceAnim) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    boardLayout.animate().rotationYBy(180).setDuration(1000);
                    if (gameMusic)
                        restartPlayer.start();
                }
            }, 500);
        }
        
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                
                disableBoard();
                startNewGame(true);
                resetButton.setVisibility(View.VISIBLE);
                
            }
        }, 1000);
    }
    
    /**
     * Updates the turn message in the game screen depending on settings
     */
    public final void updateTurnText() {
        
        // Chooses the message from the mode and turn flags, and shows the icon of currentSymbol
        // under it, so callers must swap currentSymbol before calling this.
        String turnMsg;
        
        if (scoreTally.singlePlayer) {
            if (!computerTurn) {
                turnMsg = getString(R.string.turn_your);
            } else {
                turnMsg = getString(R.string.turn_computer);
            }
        } else {
            if (player1Turn) {
                turnMsg = getString(R.string.turn_player1);
            } else {
                turnMsg = getString(R.string.turn_player2);
            }
        }
        
        turnText.setText(turnMsg);
        turnUnderline.setImageResource(currentSymbol == 'X' ? xIcon : oIcon);
        turnUnderline.setVisibility(View.VISIBLE);
        startZoomPop(turnUnderline);
    }
    
    // Starts a game, in order: a fresh computer player for the difficulty, a cleared winCells,
    // symbol and board, score captions for the mode, the opener, background music, reset cells
    // with new listeners, a separator fade (at once when refreshNow is true, else after 500 ms),
    // an opening computer move if due, locked or open cells, and ad loads.
    public void startNewGame(boolean refreshNow) {
        
        // Both are cleared and at most one is rebuilt below, so two-player games leave both null.
        gameState = null;
        lineScorer = null;
        
        if (scoreTally.singlePlayer) {//if playing with computer
            //**NOTE: CHANGING DIFFICULTY NEEDS THIS NEW GAME TO RREFRESH
            if (difficulty.equalsIgnoreCase("0"))
                gameMode = 1;
            if (difficulty.equalsIgnoreCase("1"))
                gameMode = 2;
            if (difficulty.equalsIgnoreCase("2"))
                gameMode = 8;
            if (difficulty.equalsIgnoreCase("3"))
                gameMode = 12;
            
            // gameMode 1, 8 and 12 (difficulties "0", "2" and "3") use GameState; 2 (difficulty
            // "1") uses LineScorer. An unknown difficulty keeps the previous gameMode, starting
            // from the field's initial 1.
            if (gameMode == 1 || gameMode == 8 || gameMode == 12)
                gameState = new GameState(gridSize, winLength, gameMode);
            else
                lineScorer = new LineScorer(gridSize, winLength);
        }
        // A new array per game, sized to the current winLength.
        winCells = new int[winLength][2];
        currentSymbol = 'X';
        
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++)
                board[row][col] = ' ';
        }
        
        TextView player = findViewById(R.id.player);
        TextView computer = findViewById(R.id.computer);
        if (scoreTally.singlePlayer) {
            player.setText(R.string.you);
            computer.setText(R.string.computer);
        } else {
            player.setText(R.string.player1);
            computer.setText(R.string.player2);
        }
        
        // newGame is false when a running game is restarted. In single-player the previous
        // humanSymbol decides: 'X' means the computer opened, so the human opens now, and the
        // reverse. Two-player games alternate player1Turn. After a finished game the turn fields
        // stay as the last move or the draw handling left them.
        if (!newGame) {
            if (scoreTally.singlePlayer) {//if playing with computer
                //if human symbol is X, always your turn first
                if (humanSymbol == 'X')
                    computerTurn = false;
                else
                    computerTurn = true;
            } else {
                //players alternate who starts
                player1Turn = !player1Turn;
            }
        }
        
        newGame = false;
        moveCount = 0;
        
        if (bkgPlayer == null) {
            bkgPlayer = MediaPlayer.create(CTTMainActivity_DynamicGrid.this, R.raw.coolticbkg);
            bkgPlayer.setLooping(true);
        }
        
        if (bkgMusic && !bkgPlayer.isPlaying()) {
            bkgPlayer.start();
        }
        
        // Runs after the opener is chosen, so the first message names the side to move.
        updateTurnText();
        
        int cellPadding = getCellPadding();
        
        //Board Grid Cells
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                ImageButton cell = cellButtons[row][col];
                // Every cell is reset in place because the buttons are reused across games:
                // padding for the grid size, no icon, no running animation and a transparent
                // background.
                cell.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
                cell.setImageDrawable(null);
                cell.setAnimation(null);
                cell.setBackgroundColor(getResources().getColor(R.color.transparent));
                
                // Final copies, so each listener knows its own cell and can pass it to the
                // computer's reply.
                final int cellRow = row;
                final int cellColumn = col;
                
                // Handles both human taps and the computer's performClick calls. It locks every
                // cell first, places currentSymbol, looks for a win or a full board, then passes
                // the turn or ends the game. A tap on an occupied cell only shows a toast; the
                // board and turn stay the same.
                cell.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        
                        ImageButton pressedCell = (ImageButton) v;
                        
                        lockCells(true);
                        String winsKey = "";
                        statusText = "";
                        int symbolWins = 0;
                        
                        if (board[cellRow][cellColumn] != ' ') {
                            Toast.makeText(getApplicationContext(), getString(R.string.choose_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            board[cellRow][cellColumn] = currentSymbol;
                            
                            if (currentSymbol == 'X') {
                                // MediaPlayer.create returns null when the sound cannot be
                                // prepared, so the move sound is skipped in that case.
                                if (gameMusic && moveXPlayer != null)
                                    moveXPlayer.start();
                                pressedCell.setImageResource(xIcon);
                                animateCellPlaced(pressedCell);
                            } else if (currentSymbol == 'O') {
                                if (gameMusic && moveOPlayer != null)
                                    moveOPlayer.start();
                                pressedCell.setImageResource(oIcon);
                                animateCellPlaced(pressedCell);
                            }
                            
                            //0- game goes on, -1- draw, 1- X wins, 2- O wins
                            int resultType = 0;
                            boolean lineFound = false;
                            
                            // For each index, the row and then the column are checked for X, then
                            // both for O; the short-circuit || skips checkColumn once checkRow has
                            // found a run, and the loop stops at the first run so winCells keeps
                            // it.
                            for (int i = 0; i < gridSize; i++) {
                                if (checkRow(i, 'X') || checkColumn(i, 'X')) {
                                    resultType = 1;
                                    lineFound = true;
                                    break;
                                }
                                if (checkRow(i, 'O') || checkColumn(i, 'O')) {
                                    resultType = 2;
                                    lineFound = true;
                                    break;
                                }
                            }
                            
                            // Diagonals are checked only when no row or column run exists, and a
                            // full board counts as a draw only when no line was found at all.
                            if (!lineFound) {
                                if (checkDiagonals('X')) {
                                    resultType = 1;
                                } else if (checkDiagonals('O')) {
                                    resultType = 2;
                                } else {
                                    boolean noneEmpty = true;
                                    for (int i = 0; i < gridSize; i++) {
                                        for (int j = 0; j < gridSize; j++) {
                                            if (board[i][j] == ' ')
                                                noneEmpty = false;
                                        }
                                    }
                                    
                                    if (noneEmpty) {
                                        // On a draw the cells are dimmed at 600 ms and restored at
                                        // 1000 ms.
                                        new Handler().postDelayed(new DimCellsTask(CTTMainActivity_DynamicGrid.this), 600);
                                        new Handler().postDelayed(new RestoreCellsTask(CTTMainActivity_DynamicGrid.this), 1000);
                                        resultType = -1;
                                    }
                                }
                            }
                            
                            // The game-over dialog waits 1500 ms after a draw and 2500 ms after a
                            // win, which gives the win effects posted at 700 and 1600 ms time to
                            // start first.
                            long delayMs = 1500;
                            
                            if (resultType == 0) {
                                if (currentSymbol == 'X')
                                    currentSymbol = 'O';
                                else if (currentSymbol == 'O')
                                    currentSymbol = 'X';
                                
                                // In single-player, computerTurn is true while the computer's own
                                // move is being played, so the turn goes back to the human.
                                // Otherwise the human just moved and the computer's reply is
                                // posted with the human's cell, after 900 ms for animated themes
                                // and 600 ms for others.
                                if (scoreTally.singlePlayer) {//playing with computer
                                    if (computerTurn) {
                                        computerTurn = false;
                                    } else {
                                        computerTurn = true;
                                        long animDelay = themeAnimated ? 900 : 600;
                                        new android.os.Handler().postDelayed(new GridComputerMoveTask(CTTMainActivity_DynamicGrid.this, cellRow, cellColumn), animDelay);
                                    }
                                } else {
                                    player1Turn = !player1Turn;
                                }
                                
                                updateTurnText();
                            } else if (resultType == -1) {
                                // A draw switches the opener flags here, and newGame is set true
                                // so startNewGame does not switch them a second time.
                                newGame = true;
                                statusText = getString(R.string.game_draw_new);
                                // lastResult codes set in this listener: 1 draw, 2 human win, 3
                                // computer win, 4 player 1 win, 5 player 2 win.
                                lastResult = 1;
                                if (scoreTally.singlePlayer) {
                                    if (computerTurn) {
                                        computerTurn = false;
                                    } else {
                                        computerTurn = true;
                                    }
                                } else {
                                    player1Turn = !player1Turn;
                                }
                                if (scoreTally.singlePlayer)
                                    scoreTally.drawScore++;
                                else
                                    scoreTally.twoPlayerDrawScore++;
                                disableBoard();
                            } else {
                                newGame = true;
                                // The turn flags have not been swapped for this move, so they name
                                // the side that made it: computerTurn true means the computer won.
                                if (scoreTally.singlePlayer) {
                                    if (computerTurn) {
                                        statusText = getString(R.string.comp_win_new);
                                        lastResult = 3;
                                        
                                        scoreTally.computerScore++;
                                    } else {
                                        statusText = getString(R.string.you_win_new);
                                        lastResult = 2;
                                        scoreTally.playerScore++;
                                    }
                                } else {
                                    if (player1Turn == true) {
                                        statusText = getString(R.string.player1_win);
                                        scoreTally.player1Score++;
                                        lastResult = 4;
                                    } else {
                                        statusText = getString(R.string.player2_win);
                                        scoreTally.player2Score++;
                                        lastResult = 5;
                                    }
                                }
                                delayMs = 2500;
                                disableBoard();
                            }
                            
                            // Delayed overlay
                            if (!statusText.equals("")) {
                                // Only a finished game sets statusText, so this runs once per
                                // game: the game-over dialog after delayMs, the reset button
                                // hidden until startNewGameAnimation shows it again, and the saved
                                // counts.
                                new Handler().postDelayed(new GameOverDialogTask(CTTMainActivity_DynamicGrid.this), delayMs);
                                resetButton.setVisibility(View.INVISIBLE);
                                
                                //Record the result in the saved statistics
                                ScoreboardDialog scoreboard = scoreboardDialog;
                                if (scoreboard.scores != null) {
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(scoreboard.context);
                                    String resultKey;
                                    // Single-player keys are difficulty + "_wins_" + lastResult,
                                    // for example "2_wins_3" after a computer win on difficulty
                                    // "2"; two-player keys are "2player_wins_" + lastResult.
                                    if (scoreboard.scores.singlePlayer)
                                        resultKey = difficulty + "_wins_" + Integer.toString(lastResult);
                                    else
                                        resultKey = "2player_wins_" + Integer.toString(lastResult);
                                    int resultCount = prefs.getInt(resultKey, 0) + 1;
                                    // A win also counts toward "wins_X" or "wins_O"; currentSymbol
                                    // has not been swapped after a win, so it names the winning
                                    // symbol.
                                    if (lastResult != 1) {
                                        winsKey = "wins_" + currentSymbol;
                                        symbolWins = prefs.getInt(winsKey, 0) + 1;
                                    }
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putInt(resultKey, resultCount);
                                    if (lastResult != 1)
                                        editor.putInt(winsKey, symbolWins);
                                    // apply() writes the counts asynchronously and does not block
                                    // the click.
                                    editor.apply();
                                }
                            }
                        }
                        
                        // Posted after every click, including a click on an occupied cell, but
                        // not while the computer's reply is pending: its own click posts it.
                        if (!(scoreTally.singlePlayer && computerTurn))
                            new android.os.Handler().postDelayed(new GridRefreshTask(CTTMainActivity_DynamicGrid.this), 500);
                        
                    }
                });
            }
        }
        
        if (!refreshNow) {
            long delayMs = 500;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshBoardColors();
                }
            }, delayMs);
        } else {
            refreshBoardColors();
        }
        
        // When the computer opens, humanSymbol becomes 'X' and computerMove runs after 400 ms with
        // -1, -1 meaning there is no human move to answer; otherwise humanSymbol becomes 'O'.
        if (scoreTally.singlePlayer)
            if (computerTurn) {
                humanSymbol = 'X';
                long delayMs = 400;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        computerMove(CTTMainActivity_DynamicGrid.this, -1, -1);
                    }
                }, delayMs);
            } else {
                humanSymbol = 'O';
            }
        
        // Locked while the computer is to open; the click of its move opens the board.
        lockCells(scoreTally.singlePlayer && computerTurn);
        
        // gamesPlayed counts every startNewGame call, including the first from onCreate. An
        // interstitial load starts each game, while a banner is requested only on even counts and
        // only when none is loaded.
        gamesPlayed++;
        interstitialAds.loadInterstitial();
        
        if ((gamesPlayed % 2) == 0 && !adLoaded) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        
    }
    
    // Spins each cell listed in winCells once over 900 ms; only the first winLength entries are
    // used, which is exactly the length of the run.
    public final void spinWinCells() {
        
        float spinTime = 900;
        for (int i = 0; i < winLength; i++) {
            cellButtons[winCells[i][0]][winCells[i][1]].animate().rotationBy(360).setDuration((int) spinTime);
        }
    }
    
    // Staggers the highlight: cell i of the run starts at (i + 1) * 150 ms, so with winLength 4
    // the cells light at 150, 300, 450 and 600 ms after the call.
    public final void animateWinCells(int line) {
        int intervalMS = 150;
        
        for (int i = 0; i < winLength; i++) {
            ImageButton winCell = cellButtons[winCells[i][0]][winCells[i][1]];
            final int cellPadding = getCellPadding();
            new Handler().postDelayed(new WinCellHighlightTask(CTTMainActivity_DynamicGrid.this, line, winCell, cellPadding), (i + 1) * intervalMS);
        }
    }
    
    //DISABLE THE OPTIONS Buttons
    public void disableBoard() {
        // Removing the listeners means neither taps nor performClick act on the cells until
        // startNewGame installs new ones. Background music is paused and the turn message and
        // underline are hidden.
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                cellButtons[row][col].setOnClickListener(null);
            }
        }
        if (bkgPlayer != null && bkgPlayer.isPlaying())
            bkgPlayer.pause();
        
        turnText.setText(" ");
        turnUnderline.setAnimation(null);
        turnUnderline.setVisibility(View.INVISIBLE);
    }
    
    /**
     * ===============================================================================================
     * ==================================== START OF GAME STATE  =====================================
     * ===============================================================================================
     */
    
    public GameState gameState;
    // After startNewGame, at most one of gameState and lineScorer is non-null, chosen by gameMode;
    // both are null in two-player games.
    public LineScorer lineScorer;
    
    /**
     * Picks the computer's move and plays it by clicking the chosen cell
     *
     * @param humanRow row of the last human move, or -1
     * @param humanCol column of the last human move, or -1
     */
    public static void computerMove(CTTMainActivity_DynamicGrid self, int humanRow, int humanCol) {
        
        ImageButton cellButton = null;
        
        // GameState branch: the engine keeps its own board, so the human's last move is played
        // into it before the computer chooses.
        if (self.gameMode == 1 || self.gameMode == 8 || self.gameMode == 12) {
            // The human's last move is applied to gameState only if that cell is still 100 there.
            // humanRow is -1 when the computer opens the game.
            if (humanRow != -1) {
                if (self.gameState.scores[humanRow][humanCol] == 100)
                    self.gameState.play(humanRow, humanCol);
            }
            
            // choiceType indexes the other side's values in threats, while currentPlayer indexes
            // the side to move.
            int choiceType = self.gameState.opponent();
            
            // Integer division: size 5 gives 2 and size 3 gives 1.
            int middle = self.gameState.boardSize / 2;
            int bestRow = middle;
            int bestCol = middle;
            
            // The centre starts as the best choice with centerScore when it is free; otherwise
            // with Integer.MIN_VALUE, so any free cell replaces it.
            int bestScore = self.gameState.scores[bestRow][bestCol] == 100 ? self.gameState.centerScore : Integer.MIN_VALUE;
            
            for (int i = 0; i < self.gameState.boardSize; i++)
                for (int j = 0; j < self.gameState.boardSize; j++) {
                    
                    if (self.gameState.scores[i][j] == 100) {
                        
                        // Example: difficulty 8 and own score 10 give (24 * 10) / 16 = 15,
                        // truncated. The other score and a random 0 to 3 are then added.
                        int score = self.gameState.threats[i][j][self.gameState.currentPlayer];
                        //weight own score by the attack bias, then add the other score and a little randomness
                        score = ((self.gameState.difficulty + 16) * score) / 16;
                        score += self.gameState.threats[i][j][choiceType] + (int) (Math.random() * 4);
                        
                        // Strict > keeps the earliest cell in row-major order on a tie unless the
                        // centre already holds that score; the random 0 to 3 term varies which
                        // cell wins among near-equal scores.
                        if (score > bestScore) {
                            
                            bestScore = score;
                            bestRow = i;
                            bestCol = j;
                        }
                    }
                }
            
            // The cell to click is read back from lastMove after play.
            self.gameState.play(bestRow, bestCol);
            
            int row = self.gameState.lastMove[0];
            int col = self.gameState.lastMove[1];
            
            cellButton = self.cellButtons[row][col];
            
        } else {
            // LineScorer branch: with a human move to answer, the scorer's cell grid is rebuilt
            // from board on every call; without one, as when the computer opens, a fallback cell
            // is picked.
            if (humanRow != -1 && humanCol != -1) {
                LineScorer scorer = self.lineScorer;
                
                //Mark every cell: 0 empty, 2 the computer's symbol, 1 the other symbol
                scorer.cells = new int[scorer.size][scorer.size];
                for (int i = 0; i < scorer.size; i++) {
                    for (int j = 0; j < scorer.size; j++) {
                        if (self.board[i][j] == ' ')
                            scorer.cells[i][j] = 0;
                        else if (self.board[i][j] == self.humanSymbol)
                            scorer.cells[i][j] = 2;
                        else
                            scorer.cells[i][j] = 1;
                    }
                }
                int[][] cellScores = new int[scorer.size][scorer.size];
                
                List<int[]> emptyCells = new ArrayList<>();
                for (int i = 0; i < scorer.size; i++) {
                    for (int j = 0; j < scorer.size; j++) {
                        if (scorer.cells[i][j] == 0)
                            emptyCells.add(new int[]{i, j});
                    }
                }
                
                //Score each empty cell by the lines through its eight neighbours
                for (int k = 0; k < emptyCells.size(); k++) {
                    int[] emptyCell = emptyCells.get(k);
                    int row = emptyCell[0];
                    int col = emptyCell[1];
                    // Each empty cell sums scoreRun over its eight neighbours; opposite neighbours
                    // share a direction code: 0 for the vertical pair, 1 for the horizontal pair,
                    // 3 for the down-right pair and 2 for the down-left pair. At the board edges
                    // some of these coordinates lie one step outside the board.
                    cellScores[row][col] = scorer.scoreRun(row + 1, col, 0)
                            + scorer.scoreRun(row + 1, col + 1, 3)
                            + scorer.scoreRun(row, col + 1, 1)
                            + scorer.scoreRun(row - 1, col + 1, 2)
                            + scorer.scoreRun(row - 1, col, 0)
                            + scorer.scoreRun(row - 1, col - 1, 3)
                            + scorer.scoreRun(row, col - 1, 1)
                            + scorer.scoreRun(row + 1, col - 1, 2);
                }
                
                // The search starts at (0, 0) with 0, and >= hands ties to the later cell, so the
                // last cell in row-major order holding the highest value is chosen.
                int[] best = new int[2];
                int bestScore = 0;
                for (int i = 0; i < scorer.size; i++) {
                    for (int j = 0; j < scorer.size; j++) {
                        if (cellScores[i][j] >= bestScore) {
                            best[0] = i;
                            best[1] = j;
                            bestScore = cellScores[i][j];
                        }
                    }
                }
                
                cellButton = self.cellButtons[best[0]][best[1]];
            } else {
                cellButton = self.pickFallbackCell();
            }
        }
        
        // Counted before the click, so the listener and any later fallback pick see this move
        // counted.
        self.moveCount++;
        // performClick calls the cell's listener directly, so the move takes the same path as a
        // tap even while lockCells has made the cells unclickable.
        cellButton.performClick();
    }
    
    // Picks a cell when there is no scored choice. On the computer's first move of a game larger
    // than 3 by 3, a random cell is returned at once. On 3 by 3, a row or column of 1 is moved to
    // 2 unless both are 1, so the start is the centre or a corner; example: row 1 and column 0
    // become the corner (2, 0). Otherwise the scan below finds the first empty cell from the
    // random start.
    public final ImageButton pickFallbackCell() {
        
        int row, col, startCol;
        
        Random random = new Random();
        row = random.nextInt(gridSize);
        startCol = random.nextInt(gridSize);
        col = 0;
        
        //1st Random move: if gridSize4+ -> free move to avoid obvious result
        if (moveCount == 0) {
            if (gridSize > 3) {
                return cellButtons[row][startCol];
            } else {
                if (row != 1 || startCol != 1) {
                    if (row == 1)
                        row = 2;
                    if (startCol == 1)
                        startCol = 2;
                }
            }
        }
        
        boolean empty = false;
        // Scans from the random row onward, beginning each row at column startCol, and stops at the
        // first empty cell. Rows after the first also start at startCol, not at 0.
        while (true) {
            if (row < gridSize) {
                for (col = startCol; col < gridSize; col++)
                    if (board[row][col] == ' ') {
                        empty = true;
                        break;
                    }
                if (!empty) {
                    row++;
                    continue;
                }
            }
            
            // If the scan from the random start finds nothing, the centre (1, 1) is taken when
            // free; otherwise the scan restarts from (0, 0) across the whole board.
            if (!empty) {
                if (board[1][1] != ' ') {
                    //Rescan the whole board from the top-left corner
                    row = 0;
                    startCol = 0;
                    continue;
                }
                //Take the centre cell
                row = 1;
                col = 1;
            }
            
            return cellButtons[row][col];
        }
    }
    
    /**
     * ===============================================================================================
     * ==================================== END OF GAME STATE  =======================================
     * ===============================================================================================
     */
    
}
