package com.cyvelia.cooltictac;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import app.tictac.dialogs.DelayedRefreshTask;
import app.tictac.dialogs.ThemeManager;
import app.tictac.dialogs.ActivityClickEnabler;
import app.tictac.dialogs.ScoreboardCloseClickListener;
import app.tictac.dialogs.SinglePlayerResetClickListener;
import app.tictac.dialogs.TwoPlayerResetClickListener;
import app.tictac.dialogs.OverallWinsResetClickListener;
import app.tictac.dialogs.ScoreboardCancelListener;
import app.tictac.dialogs.ThemeParkCloseClickListener;
import app.tictac.dialogs.ThemeParkCancelListener;
import app.tictac.dialogs.ThemeActivateClickListener;
import app.tictac.dialogs.ThemeUnlockedCancelListener;
import app.tictac.dialogs.ActivityWobbleImagesTask;
import app.tictac.dialogs.InterstitialAds;
import app.tictac.dialogs.BoardFadeOutRunnable;
import app.tictac.dialogs.BoardFadeInRunnable;
import app.tictac.dialogs.ThemeUnlockClickListener;
import app.tictac.dialogs.MoveRunnable;
import app.tictac.dialogs.GameOverDialogRunnable;
import app.tictac.dialogs.RewardedAds;
import app.tictac.dialogs.RefreshGameRunnable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Random;

public class TicTac_MainActivity  extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener{

    public static boolean isDialogShowing; //the exit dialog is currently shown
    /**
     * Static, so the count survives across activity instances; at strategy key 2, MakeComputerMove
     * steps it once per round through 1, 2, 3, 4, 0 and uses the blocking move only in the round
     * where it reaches 4.
     */
    public static int RANDOM_MOVER_COMPUTER;
    /**
     * Outcome code of the last finished round: 1 draw, 2 human, 3 computer, 4 player one, 5 player
     * two. It becomes the suffix of the stored key, e.g. "2_wins_3" for a computer win at
     * difficulty "2".
     */
    public static int SCORE_WINNER;
    /**
     * Holds a color resource id, not a color value; applyGroundTheme replaces it per background,
     * and getResources().getColor resolves it each time a glow animation starts.
     */
    public static int COLOR_EFFECT_GLOW = R.color.blue_neon;

    //player turns
    public boolean playMusic;  //background music allowed (obtained from settings)
    public boolean playSound;  //global level setting for allow playing sounds (obtained from settings)
    public boolean REDUCE_ANIMATION; //when set, the board flip and win line spin animations are skipped
    public boolean COMPUTER_MODE;//PC player mode (got from preferences)
    public boolean PLAYER2_turn; //computer's turn in single player mode
    public boolean PLAYER1_turn; //first player's turn in two player mode
    public int computerMoves; //moves made by the computer in the current round
    /**
     * True at start-up and after a round ends. While it is set, resetBoard leaves the turn flags
     * alone, so the winner of a round, or after a draw the side that did not make the last move,
     * opens the next one; resetBoard then clears it.
     */
    public boolean _restartGame;
    /**
     * Empty while a round runs; a tap that ends the round sets it to the draw or win text, and
     * that non-empty value is what triggers the game-over dialog and the score saving.
     */
    public String _notification_content;

    //audio tracks
    public MediaPlayer back_music__Player;
    public MediaPlayer move_sound_X_Player;
    public MediaPlayer move_sound_O_Player;
    public MediaPlayer game_over_sound_Player;
    public MediaPlayer game_restart_sound_Player;
    public MediaPlayer X_O_swipe_sound_Player;
    public MediaPlayer _system_sound;
    public MediaPlayer unlockTheme_music_Player;

    public int scorePL, scoreCP, scoreDR;   //single player scores
    public int scoreP1, scoreP2, scoreDR2;  //two player scores
    /**
     * Set by applyTheme from themeManager.activeThemeId; playMoveAnimation reads it to choose
     * between the glow and the per-symbol effects.
     */
    public int currentThemeId;
    /**
     * Drawable ids for the active theme's X and O icons; a cell shows one of them only when
     * _Gameboard holds the matching char, and both stay 0 until applyTheme runs.
     */
    public int themeXresId;
    public int themeOresId;

    public AdView mAdView;
    public InterstitialAds _interstitialAdManager;
    public RewardedAds rewardManager;
    public int RANDOM_MOVER; //rounds started, used for ads and the computer's move pattern
    /**
     * Color choices for the current background, filled by applyGroundTheme and applied to the
     * header labels there.
     */
    public ColorScheme _ColorScheme;

    //table layout dimensions
    public int gameboard_board_size; //defined by the values/strings.xml
    public TableLayout mainBoardTable; //defined by the TableLayout layout
    public TextView turn;
    public ImageView turnImage;
    public ImageView TurnEnd_RESET;
    /**
     * Indexed [row][col] like _Gameboard; onCreate fills it from views named imageButton_row_col.
     */
    public ImageButton[][] _GameCells;//UI apperance of the actual (board_size * board_size) board
    /**
     * Holds 'X', 'O' or ' ' per cell; every win, draw and computer-move check reads this array,
     * never the button images.
     */
    public char[][] _Gameboard;//data container supporting the UI of the current game board

    //match symbols
    public char XO_currentPlayer;  //X or O
    /**
     * Symbols for the minimax search; resetBoard gives X to whichever side opens a single player
     * round, so XO_cpu is 'X' when the computer opens and 'O' otherwise.
     */
    public char XO_cpu;
    public char XO_human;
    /**
     * Stored as the string "0" to "3"; MakeComputerMove and the stored win keys use the string as
     * is.
     */
    public String GAME_DIFFICULTY;  //for game mode (hard, medium, easy..sort of)
    public ThemeManager themeManager;

    /**
     * Per-round strategy keys for difficulty "0", indexed by RANDOM_MOVER. Each entry from 0 to 3
     * selects a branch in MakeComputerMove: 0 line heuristic, 1 blocking, 2 mostly minimax, 3
     * minimax. The 52 entries cover every index from 0 to 51, and MakeComputerMove resets
     * RANDOM_MOVER once it exceeds 50.
     */
    public int [] _intelligentMoves = {0,0,1,0,3,1,0,1,0,1,2,1,0,0,1,0,0,1,1,0,2,1,0,1,0,2,0,0,2,1,1,1,0,
                                      0,1,2,1,0,2,0,1,0,1,0,0,1,1,1,1,0,1,2};
    /**
     * Same layout for difficulty "1"; it holds more 2s and 3s than _intelligentMoves, so more of
     * its rounds go to minimax.
     */
    public int [] _averageMoves = {1,1,1,3,2,1,3,2,1,3,1,2,1,2,1,2,3,1,1,3,2,1,3,1,0,2,1,3,1,2,1,1,3,
                                      0,1,2,1,1,2,0,3,2,1,2,3,1,1,1,3,0,1,2};
    public boolean _computer_selected_empty = false;
    /**
     * Chosen by applyTheme: 0 to 5 select a built-in effect, 1001 the glow, and any other value is
     * loaded as an animation resource id in playMoveAnimation.
     */
    public int X_MOVE_ANIM = 0;   //move animation for X
    public int O_MOVE_ANIM = 0; //move animation for O
    /**
     * Copied from the active theme; when true, the computer's reply is posted 900 ms after a human
     * move instead of 600 ms.
     */
    public boolean themeAnimated = false;
    /**
     * True once the banner has loaded; cleared on load failure, onStop and onDestroy, so the next
     * even round in resetBoard requests a new banner.
     */
    public boolean _ad_shown = false;
    public DialogState dialogState = new DialogState();

    /**
     * Builds the scoreboard dialog from scoreboard_dialog, wires the close icon and three reset
     * icons to listeners holding the dialog or its view, and fills every label through
     * updateScoreboard before showing it with a fade.
     */
    public static void showScoreboard(final TicTac_MainActivity this_activity, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this_activity.getApplicationContext(), R.anim.zoom_pop));

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this_activity, R.style.AlertDialogTheme);
        View mView = LayoutInflater.from(this_activity).inflate(R.layout.scoreboard_dialog, (ViewGroup)
                this_activity.findViewById(android.R.id.content), false);
        mBuilder.setView(mView);

        final AlertDialog scoreboardDialog = mBuilder.create();

        ImageView closeScoreboard = mView.findViewById(R.id.close_scoreboard);
        closeScoreboard.setOnClickListener(new ScoreboardCloseClickListener(this_activity, scoreboardDialog));

        ImageView reset = mView.findViewById(R.id.ico_del_score_sp);
        reset.setOnClickListener(new SinglePlayerResetClickListener(this_activity, mView));
        reset = mView.findViewById(R.id.ico_del_score_tp);
        reset.setOnClickListener(new TwoPlayerResetClickListener(this_activity, mView));
        reset = mView.findViewById(R.id.ico_del_score_overall);
        reset.setOnClickListener(new OverallWinsResetClickListener(this_activity, mView));
        scoreboardDialog.setOnCancelListener(new ScoreboardCancelListener(this_activity)) ;
        // The reset listeners receive this same view, so after a reset the labels can be redrawn
        // in place while the dialog stays open.
        this_activity.updateScoreboard(mView);

        scoreboardDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_FadeIn_FadeOut;
        scoreboardDialog.show();
    }

    /////////////////////////////////////////////////////////////////////////////////
    // This is to allow the computer make the most sensible move
    /////////////////////////////////////////////////////////////////////////////////
    public static void MakeComputerMove(TicTac_MainActivity activity, int humanRow, int humanCol) {
        // Picks the computer's cell and plays it by clicking that button, so the move goes through
        // the same listener as a human tap. humanRow/humanCol is the human's last cell; resetBoard
        // passes 0,0 when the computer opens. Difficulties "0" and "1" swap in a per-round key
        // from their tables, "2" and "3" are used as keys directly, and any value without a case
        // falls to minimax.
        ImageButton computermove;
        String moveKey = activity.GAME_DIFFICULTY;
        // Keeps the index inside the 52-entry tables; RANDOM_MOVER only grows once per round in
        // resetBoard, so one key holds for a whole round. Example: 51 becomes 0 here.
        if(activity.RANDOM_MOVER > 50) {activity.RANDOM_MOVER = 0; }
        if(moveKey.equals("0")) {
            if(activity._intelligentMoves.length > activity.RANDOM_MOVER) {
                // Example: RANDOM_MOVER 4 gives _intelligentMoves[4] = 3, so this round takes the
                // minimax branch.
                moveKey = String.valueOf(activity._intelligentMoves[activity.RANDOM_MOVER]);
            }
        }
        else if(moveKey.equals("1")) {
            if(activity._averageMoves.length > activity.RANDOM_MOVER) {
                moveKey = String.valueOf(activity._averageMoves[activity.RANDOM_MOVER]);
            }
        }
        switch (moveKey) {
            case "0":
                computermove = activity.chooseComputerCell();
                break;
            case "1":
                computermove = activity.chooseBlockingCell(humanRow, humanCol);
                break;
            case "2":
                //one round in five the computer plays the weaker blocking move instead of minimax
                if(activity.computerMoves == 0 && ++RANDOM_MOVER_COMPUTER > 4) {
                    RANDOM_MOVER_COMPUTER = 0;
                }
                if(RANDOM_MOVER_COMPUTER < 4) {
                    // clone() copies only the outer array, so its rows are shared with _Gameboard;
                    // findBestMove puts a blank back in each cell it tries, leaving the live board
                    // as it was.
                    Move bestMove = activity.findBestMove(activity._Gameboard.clone());
                    computermove = activity._GameCells[bestMove.row][bestMove.col];
                    break;
                }
                computermove = activity.chooseBlockingCell(humanRow, humanCol);
                break;
            default: {
                Move bestMove = activity.findBestMove(activity._Gameboard.clone());
                System.out.printf("ROW: %d COL: %d\n\n", bestMove.row, bestMove.col);
                computermove = activity._GameCells[bestMove.row][bestMove.col];
                break;
            }
        }
        // Counted before the click: the next call sees a non-zero count, which ends the opening
        // behaviour of chooseComputerCell and pickRandomCell and keeps RANDOM_MOVER_COMPUTER still
        // for the rest of the round.
        activity.computerMoves++;
        // performClick runs the listener resetBoard installed on this cell, which writes
        // XO_currentPlayer into _Gameboard and hands the turn back to the human.
        computermove.performClick();	//start the move on COMPUTER MOVE
    }

    /**
     * Same zoom-pop as playZoomPop, for callers that hold the activity but are not inside it.
     */
    public static void playZoomPopStatic(final TicTac_MainActivity this_activity, View view) {
        Context localContext = this_activity.getApplicationContext();
        view.startAnimation(AnimationUtils.loadAnimation(localContext, R.anim.zoom_pop));
    }

    /**
     * Replays the opening: after 500 ms the board flips half a turn with the restart sound unless
     * REDUCE_ANIMATION is set, and after 1000 ms the board is cleared and rebuilt by
     * resetBoard(true), which also starts the separator glow without delay.
     */
    public void startIntroAnimation() {
        Handler newHandler = new Handler();

        //initial intro animation
        if(!REDUCE_ANIMATION) {
            newHandler.postDelayed(new Runnable() { @Override public void run() {
                mainBoardTable.animate().rotationYBy(180).setDuration(1000);
                if(playSound){game_restart_sound_Player.start();}
            }
            }, 500);
        }
        newHandler = new Handler();
        newHandler.postDelayed(new Runnable() {
            // disableBoardClicks runs first and pauses the music; resetBoard then installs fresh
            // cell listeners and starts the music again when playMusic is set.
            @Override public void run() {disableBoardClicks();   resetBoard(true); TurnEnd_RESET.setVisibility(View.VISIBLE);    }
        }, 1000);
    }

    /**
     * Fills the scoreboard view from preferences. For each difficulty level 0 to 3, the keys
     * "<level>_wins_1", "_2" and "_3" hold draws, human wins and computer wins. A level whose
     * three counts are all zero shows "-" and adds nothing, while the totals are always shown as
     * numbers. Example: easy 1, 4, 2 and medium 0, 3, 0 with the rest empty give totals 1, 7, 2.
     */
    public final void updateScoreboard(final View mView) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int totalDraws, totalPlayer, totalCpu;
        //easy
        String drawWins = "0_wins_1";
        int drawScore = preferences.getInt(drawWins, 0);
        String playerWins = "0_wins_2";
        int playerScore = preferences.getInt(playerWins, 0);
        String cpuWins = "0_wins_3";
        int cpuScore = preferences.getInt(cpuWins, 0);

        // Any positive count shows the row; the test uses <= 0, so negative stored values count as
        // empty as well.
        if(!(drawScore <= 0 && playerScore <= 0 && cpuScore <= 0)) {
            TextView currentLabel = mView.findViewById(R.id.draw_easy);
            currentLabel.setText(Integer.toString(drawScore));
            currentLabel = mView.findViewById(R.id.you_easy);
            currentLabel.setText(Integer.toString(playerScore));
            currentLabel = mView.findViewById(R.id.comp_easy);
            currentLabel.setText(Integer.toString(cpuScore));
            totalDraws = drawScore;     totalPlayer = playerScore;     totalCpu = cpuScore;
        }
        else //no scores
        {
            TextView defaultText= mView.findViewById(R.id.draw_easy);
            defaultText.setText("-");
            defaultText= mView.findViewById(R.id.you_easy);
            defaultText.setText("-");
            defaultText= mView.findViewById(R.id.comp_easy);
            defaultText.setText("-");
            // This first level either seeds the totals or zeroes them; the later levels only add
            // to them.
            totalDraws = 0;     totalPlayer = 0;     totalCpu = 0;
        }

        //medium
        drawWins = "1_wins_1";
        drawScore = preferences.getInt(drawWins, 0);
        playerWins = "1_wins_2";
        playerScore = preferences.getInt(playerWins, 0);
        cpuWins = "1_wins_3";
        cpuScore = preferences.getInt(cpuWins, 0);

        if(!(drawScore <= 0 && playerScore <= 0 && cpuScore <= 0))
        {
            TextView currentLabel = mView.findViewById(R.id.draw_medium);
            currentLabel.setText(Integer.toString(drawScore));
            currentLabel = mView.findViewById(R.id.you_medium);
            currentLabel.setText(Integer.toString(playerScore));
            currentLabel = mView.findViewById(R.id.comp_medium);
            currentLabel.setText(Integer.toString(cpuScore));
            totalDraws += drawScore;     totalPlayer += playerScore;     totalCpu += cpuScore;
        } else {
            TextView defaultText= mView.findViewById(R.id.draw_medium);
            defaultText.setText("-");
            defaultText= mView.findViewById(R.id.you_medium);
            defaultText.setText("-");
            defaultText= mView.findViewById(R.id.comp_medium);
            defaultText.setText("-");
        }

        //hard
        drawWins = "2_wins_1";
        drawScore = preferences.getInt(drawWins, 0);
        playerWins = "2_wins_2";
        playerScore = preferences.getInt(playerWins, 0);
        cpuWins = "2_wins_3";
        cpuScore = preferences.getInt(cpuWins, 0);

        if(!(drawScore <= 0 && playerScore <= 0 && cpuScore <= 0))
        {
            TextView currentLabel = mView.findViewById(R.id.draw_hard);
            currentLabel.setText(Integer.toString(drawScore));
            currentLabel = mView.findViewById(R.id.you_hard);
            currentLabel.setText(Integer.toString(playerScore));
            currentLabel = mView.findViewById(R.id.comp_hard);
            currentLabel.setText(Integer.toString(cpuScore));
            totalDraws += drawScore;     totalPlayer += playerScore;     totalCpu += cpuScore;
        }
        else {
            TextView defaultText= mView.findViewById(R.id.draw_hard);
            defaultText.setText("-");
            defaultText= mView.findViewById(R.id.you_hard);
            defaultText.setText("-");
            defaultText= mView.findViewById(R.id.comp_hard);
            defaultText.setText("-");
        }

        //insane
        drawWins = "3_wins_1";
        drawScore = preferences.getInt(drawWins, 0);
        playerWins = "3_wins_2";
        playerScore = preferences.getInt(playerWins, 0);
        cpuWins = "3_wins_3";
        cpuScore = preferences.getInt(cpuWins, 0);

        if(!(drawScore <= 0 && playerScore <= 0 && cpuScore <= 0))
        {
            TextView currentLabel = mView.findViewById(R.id.draw_insane);
            currentLabel.setText(Integer.toString(drawScore));
            currentLabel = mView.findViewById(R.id.you_insane);
            currentLabel.setText(Integer.toString(playerScore));
            currentLabel = mView.findViewById(R.id.comp_insane);
            currentLabel.setText(Integer.toString(cpuScore));
            totalDraws += drawScore;     totalPlayer += playerScore;     totalCpu += cpuScore;
        }
        else {
            TextView defaultText= mView.findViewById(R.id.draw_insane);
            defaultText.setText("-");
            defaultText= mView.findViewById(R.id.you_insane);
            defaultText.setText("-");
            defaultText= mView.findViewById(R.id.comp_insane);
            defaultText.setText("-");
        }
        // The totals cover the single player levels only; the two player counts below are not
        // added.
        TextView currentLabel = mView.findViewById(R.id.draw_total);
        currentLabel.setText(Integer.toString(totalDraws));
        currentLabel = mView.findViewById(R.id.you_total);
        currentLabel.setText(Integer.toString(totalPlayer));
        currentLabel = mView.findViewById(R.id.comp_total);
        currentLabel.setText(Integer.toString(totalCpu));

        //2-players modes
        drawWins = "2player_wins_1";
        // Two player keys reuse the outcome codes of the move listener: 1 draws, 4 player one, 5
        // player two. Here the reused locals playerScore and cpuScore hold player one and player
        // two.
        drawScore = preferences.getInt(drawWins, 0);
        playerWins = "2player_wins_4";
        playerScore = preferences.getInt(playerWins, 0);
        cpuWins = "2player_wins_5";
        cpuScore = preferences.getInt(cpuWins, 0);
        if(!(drawScore <= 0 && playerScore <= 0 && cpuScore <= 0))
        {
            TextView currentLabel2 = mView.findViewById(R.id.two_pl_draws);
            currentLabel2.setText(Integer.toString(drawScore));
            currentLabel2 = mView.findViewById(R.id.two_pl_player1_wins);
            currentLabel2.setText(Integer.toString(playerScore));
            currentLabel2 = mView.findViewById(R.id.two_pl_player2_wins);
            currentLabel2.setText(Integer.toString(cpuScore));
        }
        else {
            TextView defaultText= mView.findViewById(R.id.two_pl_draws);
            defaultText.setText("-");
            defaultText= mView.findViewById(R.id.two_pl_player1_wins);
            defaultText.setText("-");
            defaultText= mView.findViewById(R.id.two_pl_player2_wins);
            defaultText.setText("-");
        }

        //overall X AND O wins
        String gamesPlayed = "wins_X";
        // wins_X and wins_O count rounds won by each symbol in both modes and are always shown as
        // numbers, zero included.
        playerScore = preferences.getInt(gamesPlayed, 0);
        gamesPlayed = "wins_O";
        cpuScore = preferences.getInt(gamesPlayed, 0);
        currentLabel = mView.findViewById(R.id.overall_win_x_wins);
        currentLabel.setText(Integer.toString(playerScore));
        currentLabel = mView.findViewById(R.id.overall_win_o_wins);
        currentLabel.setText(Integer.toString(cpuScore));
    }

    /**
     * Shows whose turn it is from the flag for the current mode, plus the active theme's icon for
     * XO_currentPlayer, then pops the icon. It needs themeXresId and themeOresId already set by
     * applyTheme.
     */
    public final void updateTurnUi() {
		String token = "";
        if(COMPUTER_MODE) {
            token = !PLAYER2_turn ? getString(R.string.turn_your) : getString(R.string.turn_computer);
        }
        else {
            token = PLAYER1_turn ? getString(R.string.turn_player1) : getString(R.string.turn_player2);
        }
        turn.setText(token);
        if(XO_currentPlayer == 'X') {
            turnImage.setImageResource(themeXresId);
        } else {
            turnImage.setImageResource(themeOresId);
        }
        turnImage.setVisibility(View.VISIBLE);
        playZoomPop(turnImage);
    }

    /**
     * Starts a round: blanks _Gameboard, labels the two sides for the mode, settles who opens,
     * starts the music and gives every cell a new listener holding its own row and column. With
     * startNew_ true the separators glow at once, otherwise after 500 ms. It also counts the round
     * in RANDOM_MOVER, which MakeComputerMove uses as its table index, and asks for ads.
     */
    public void resetBoard(boolean startNew_) {
        // X always opens a round; the turn flags below decide which side holds X.
        XO_currentPlayer = 'X';//set the next player turn
        for(int i = 0; i < gameboard_board_size; i++){ for(int j = 0; j < gameboard_board_size; j++){ _Gameboard[i][j] = ' '; } }

        TextView usr_or_cpu = findViewById(R.id.player);
        TextView reg_player_2 = findViewById(R.id.computer);

        if(COMPUTER_MODE) {
            usr_or_cpu.setText(R.string.you); reg_player_2.setText(R.string.computer);
        } else {
            usr_or_cpu.setText(R.string.player1); reg_player_2.setText(R.string.player2);
        }

        // Runs only with no restart pending. In single player mode the computer opens if it played
        // O last round (XO_cpu still holds last round's symbol), so the opener alternates; in two
        // player mode the turn simply flips. Example: XO_cpu 'X' gives PLAYER2_turn false, and the
        // human opens with X.
        if(!_restartGame){if(COMPUTER_MODE){ if(XO_cpu == 'X') {PLAYER2_turn = false;} else {PLAYER2_turn = true;}} else {PLAYER1_turn = !PLAYER1_turn;}}
        _restartGame = false;
        // Reset per round; the computer's strategy methods treat 0 as its opening move.
        computerMoves = 0;

        /*load background music*/
        if(back_music__Player == null) {
            // Created lazily here; onPause and onResume create it the same way when it is missing.
            back_music__Player = MediaPlayer.create(this, R.raw.coolticbkg);
            back_music__Player.setLooping(true);
        }

        if(playMusic && !back_music__Player.isPlaying()){ back_music__Player.start();}

        updateTurnUi();

        // ON NEW RESTART DEFINE GAME BOARD CELLS
        int PaddingSize = (int) (getResources().getDisplayMetrics().density * 12);
        for(int x = 0; x < gameboard_board_size; x++)
        {
            for(int y = 0; y < gameboard_board_size; y++)
            {
                final ImageButton showRegion = _GameCells[x][y];
                showRegion.setPadding(PaddingSize, PaddingSize, PaddingSize, PaddingSize);
                showRegion.setImageDrawable(null);//must be the first thing to call
                showRegion.setAnimation(null);
                // Clears any win highlight drawable that highlightWinCell set in the previous
                // round.
                showRegion.setBackgroundColor(getResources().getColor( R.color.transparent ));
                //^^ prepare empty Game Board Cells ^

                final int regionRow = x, regionCol = y;

                showRegion.setOnClickListener( new View.OnClickListener()
                {
                    @Override public void onClick(View v) {
                        ImageButton selectedCell = (ImageButton) v;
                        // Passing true makes every cell non-clickable. Taps stay blocked until
                        // lockBoard(false) runs again.
                        lockBoard(true);    // time to disable clicks
                        // winsKey and symbolWins are only filled for a win; a draw leaves them
                        // unused.
                        String winsKey = "";
                        _notification_content = "";
                        int symbolWins = 0;

                        // The char array, not the button image, decides whether a cell is taken.
                        if (_Gameboard[regionRow][regionCol] == ' ')//place the current character in the selected empty cell
                        {
                            _Gameboard[regionRow][regionCol] = XO_currentPlayer;

                            //****************************************************
                            //determine the player and place the symbol accordingly
                            //****************************************************
                            if(XO_currentPlayer == 'X') {
                                if(playSound) {if(move_sound_X_Player == null) {return;} move_sound_X_Player.start(); }
                                selectedCell.setImageResource(themeXresId);
                                playMoveAnimation(selectedCell);
                            }
                            else if(XO_currentPlayer == 'O')
                            {
                                if(playSound) {move_sound_O_Player.start();}
                                selectedCell.setImageResource(themeOresId);
                                playMoveAnimation(selectedCell);
                            }

                            int gameState = 0;//1: X wins, 2: O wins, -1: draw
                            //****************************************************
                            //detect if either player has a win
                            //****************************************************
                            for(int i = 0; i < gameboard_board_size; i++)
                            {
                                // A check that succeeds also starts animateWinLine for its line,
                                // so the loop stops at the first match. The diagonals are tested
                                // on the first pass without a row or column match and give the
                                // same answer on every later pass. Because each round stops at its
                                // first line, only the player who just moved can hold one.
                                if(checkRowWin(i, 'X') || checkColumnWin(i, 'X') ){ gameState = 1;	break;   }
                                else if(checkRowWin(i, 'O') || checkColumnWin(i, 'O')) {gameState = 2;	break;   }
                                else if(checkDiagonalWin('X')) { gameState = 1;	break;    }
                                else if(checkDiagonalWin('O')) { gameState = 2;	break;    }
                            }

                            //****************************************************
                            //no winner: detect a full board (DRAW)
                            //****************************************************
                            if(gameState == 0)
                            {
                                boolean boardFull = true;
                                // A single blank cell left after the win check means the round
                                // goes on.
                                for(int ii = 0; ii < gameboard_board_size; ii++) { for(int kk = 0; kk < gameboard_board_size; kk++ ) { if( _Gameboard[ii][kk] == ' ' ){ boardFull = false; } } }

                                if(boardFull)
                                {
                                    gameState = -1;
                                    // The draw fades the board out at 600 ms and back in at 1000
                                    // ms; a win shows its line animation instead.
                                    new Handler().postDelayed(new BoardFadeOutRunnable(TicTac_MainActivity.this), 600);
                                    new Handler().postDelayed(new BoardFadeInRunnable(TicTac_MainActivity.this), 1000);
                                }
                            }

                            // Delay before the game-over dialog: 1500 ms for a draw, raised to
                            // 2500 ms for a win, which leaves room for animateWinLine, whose last
                            // highlight lands 2050 ms after the move.
                            int winTime = 1500;
                            if(gameState == 0)//game goes on
                            {
                                // The symbol only changes while the round goes on; after a win it
                                // still names the winner, which the wins_ key below relies on.
                                if(XO_currentPlayer == 'X') {XO_currentPlayer = 'O';}
                                else if(XO_currentPlayer == 'O') {XO_currentPlayer = 'X';}
                                if(COMPUTER_MODE) {
                                    // True means the computer just moved, so the turn returns to
                                    // the human. Otherwise the human just moved, and the
                                    // computer's reply is posted with this cell, which
                                    // chooseBlockingCell uses as the human's last row and column.
                                    if(PLAYER2_turn) {
                                        PLAYER2_turn = false;
                                    } else {
                                        PLAYER2_turn = true;
                                        new Handler().postDelayed(new MoveRunnable(TicTac_MainActivity.this, regionRow, regionCol),
                                                themeAnimated ? 900 : 600);
                                    }
                                } else {
                                    PLAYER1_turn = !PLAYER1_turn;
                                }
                                updateTurnUi();
                            }
                            else if(gameState == -1)//DRAW
                            {
                                // Makes the next resetBoard keep the flipped flag below, so after
                                // a draw the side that did not make the last move opens.
                                _restartGame = true;
                                _notification_content = getString(R.string.game_draw_new);
                                SCORE_WINNER = 1;
                                if(COMPUTER_MODE) {PLAYER2_turn = !PLAYER2_turn;} else {PLAYER1_turn = !PLAYER1_turn;}
                                if(COMPUTER_MODE) {scoreDR++;} else {scoreDR2++;}
                                // Removes every cell listener so no further tap registers, hides
                                // the turn display and pauses the music.
                                disableBoardClicks();
                            }
                            else//A WIN
                            {
                                // The turn flags are not flipped on a win, so with _restartGame
                                // set, the side that just won opens the next round.
                                _restartGame = true;
                                if(COMPUTER_MODE) {
                                    if(PLAYER2_turn) {
                                        // PLAYER2_turn is still the mover's flag here, so true
                                        // means the computer's move completed the line.
                                        _notification_content = getString(R.string.comp_win_new); SCORE_WINNER = 3; scoreCP++; //COMPUTER WON
                                    } else {
                                        _notification_content = getString(R.string.you_win_new); SCORE_WINNER = 2; scorePL++; //HUMAN
                                    }
                                }
                                //two player win
                                else if(PLAYER1_turn) {
                                    _notification_content = getString(R.string.player1_win); scoreP1++; SCORE_WINNER = 4;
                                } else {_notification_content = getString(R.string.player2_win); scoreP2++; SCORE_WINNER = 5;}
                                winTime = 2500;
                                disableBoardClicks();
                            }

                            //***********************************************
                            //if game over (with either win or draw) do ...
                            //***********************************************
                            if(!_notification_content.equals("")) {
                                // Runs once per finished round: schedules the game-over dialog,
                                // hides the restart button and adds one to up to two stored
                                // counters.
                                new Handler().postDelayed(new GameOverDialogRunnable(TicTac_MainActivity.this), winTime);
                                TurnEnd_RESET.setVisibility(View.INVISIBLE);

                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TicTac_MainActivity.this);
                                String win_key = "";
                                if (COMPUTER_MODE) {
                                    // Example: difficulty "1" and a human win give "1_wins_2"; in
                                    // two player mode a player two win gives "2player_wins_5".
                                    win_key = GAME_DIFFICULTY + "_wins_" + Integer.toString(SCORE_WINNER);
                                } else {
                                    win_key = "2player_wins_" + Integer.toString(SCORE_WINNER);
                                }
                                // An absent key reads as 0, so the first result stores 1.
                                int _score = preferences.getInt(win_key, 0) + 1;

                                if(SCORE_WINNER != 1) {//a draw does not count for X or O
                                    // XO_currentPlayer was not swapped on a win, so this is
                                    // "wins_X" or "wins_O" for the winning symbol.
                                    winsKey =  "wins_" + XO_currentPlayer;
                                    symbolWins =  preferences.getInt(winsKey, 0) + 1;
                                }
                                SharedPreferences.Editor ed = preferences.edit();
                                ed.putInt(win_key, _score);

                                if(SCORE_WINNER != 1){
                                    ed.putInt(winsKey, symbolWins);
                                }
                                ed.apply();
                            }
                        }
                        else//the cell is already occupied
                        {
                            // Only a message is shown; _Gameboard and the turn flags stay as they
                            // were.
                            Toast.makeText(getApplicationContext(),getString(R.string.choose_empty), Toast.LENGTH_SHORT).show();
                        }

                        // This is posted on every tap, including taps on an occupied cell, but not
                        // while the computer's reply is pending: its own tap posts it.
                        if(!(COMPUTER_MODE && PLAYER2_turn))
                            new Handler().postDelayed(new RefreshGameRunnable(TicTac_MainActivity.this), 500);
                    }
                });
            }
        }

        // With startNew_ false the separator glow waits 500 ms; animateSeparators also refreshes
        // the score labels.
        if(!startNew_)  {
            new Handler().postDelayed(new Runnable() { @Override public void run() { animateSeparators(); } }, 500);
        } else {animateSeparators();}

        //if computer is to begin new match series then command it to play
        if(COMPUTER_MODE)
        {
            if(PLAYER2_turn)//if it is computer's turn to start new match series
            {
                // The computer opens with X; its move is played 400 ms later with 0,0 as the human
                // cell, because the human has not moved yet.
                XO_cpu = 'X';   XO_human = 'O'; //assign token to self
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MakeComputerMove(TicTac_MainActivity.this, 0, 0);
                    }
                }, 400);
            } else {XO_cpu = 'O';XO_human = 'X';}
        }
        // Locked while the computer is to open; the tap of its move opens the board.
        lockBoard(COMPUTER_MODE && PLAYER2_turn);
        // The interstitial is reloaded on every call, the banner only on even counts while none is
        // shown. Example: the count going from 3 to 4 with _ad_shown false requests a banner.
        RANDOM_MOVER++;
        _interstitialAdManager.loadInterstitial();
        if((RANDOM_MOVER % 2 == 0) && (!_ad_shown)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Ends input for a round by removing every cell listener, unlike lockBoard, which only toggles
     * clickability; only resetBoard puts listeners back. It also pauses the music and hides the
     * turn label and icon.
     */
    public void disableBoardClicks(){
        for(int x = 0; x < gameboard_board_size; x++) {
            for(int y = 0; y < gameboard_board_size; y++){
                _GameCells[x][y].setOnClickListener(null);/*disable any clicks on board*/
            }
        }
        if (back_music__Player != null) {
            if (back_music__Player.isPlaying()) {
                back_music__Player.pause();
            }
        }
        turn.setText(" ");
        turnImage.setAnimation(null);
        turnImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Writes the session scores into the three header labels and animates only the labels whose
     * text differs from the value. The same labels show scorePL, scoreCP and scoreDR in single
     * player mode and scoreP1, scoreP2 and scoreDR2 in two player mode. Example: a label showing
     * "2" with scorePL 3 is the only one that slides.
     */
    public final void refreshScores() {
        TextView scorePlayer = findViewById(R.id.scorePlayer);
        TextView scoreComputer = findViewById(R.id.scoreComputer);
        TextView scoreDraw = findViewById(R.id.scoreDraw);
        if(COMPUTER_MODE)
        {
            if (!scorePlayer.getText().toString().equalsIgnoreCase(Integer.toString(scorePL))) {
                animateScoreChange(scorePlayer, scorePL);
            }
            if (!scoreComputer.getText().toString().equalsIgnoreCase(Integer.toString(scoreCP))) {
                animateScoreChange(scoreComputer, scoreCP);
            }
            if (!scoreDraw.getText().toString().equalsIgnoreCase(Integer.toString(scoreDR))) {
                animateScoreChange(scoreDraw, scoreDR);
            }
        }
        else //two player mode
        {
            if (!scorePlayer.getText().toString().equalsIgnoreCase(Integer.toString(scoreP1))) {
                animateScoreChange(scorePlayer, scoreP1);
            }
            if (!scoreComputer.getText().toString().equalsIgnoreCase(Integer.toString(scoreP2))) {
                animateScoreChange(scoreComputer, scoreP2);
            }
            if (!scoreDraw.getText().toString().equalsIgnoreCase(Integer.toString(scoreDR2))) {
                animateScoreChange(scoreDraw, scoreDR2);
            }
        }
	}

    //=============THEME REWARD
    public final void animateThemeUnlock(final int themeIndex, final AlertDialog  themeParkDialog) {
    // Finds the theme item, its status icon and its picture in the theme park dialog by names
    // built from themeIndex, e.g. theme_3, theme_imgstate_3 and theme_img_3 for index 3. At 700 ms
    // an unlocked entry gets the check mark and its picture fades from 0.3 to full alpha. At 1800
    // ms a second dialog presents the theme's name and icons with an activate button.
    final String ss = "theme_" + themeIndex;
    int nID = getResources().getIdentifier(ss, "id", getPackageName());
    final RelativeLayout themeItem = themeParkDialog.findViewById(nID);
    String mString = "theme_imgstate_" + themeIndex;
    int statusImageId = getResources().getIdentifier(mString, "id", getPackageName());
    final ImageView statusImage = themeItem.findViewById(statusImageId);
    final ThemeManager.ThemeEntry itemEntry = ThemeManager.themes.get(themeIndex);
    mString = "theme_img_" + themeIndex;
    int themeImageId = getResources().getIdentifier(mString, "id", getPackageName());
    final ImageView themeImage = themeItem.findViewById(themeImageId);
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            if(itemEntry.unlocked) {
                statusImage.setImageResource(R.drawable.checked); themeItem.setBackgroundResource(R.drawable.themepark_theme_item_shape);
                themeImage.setAlpha(0.3f);
                themeImage.animate().alpha(1.0f).setDuration(800);
            }
             if(playSound) {
                // A new player for each play, released by its own completion listener, so repeated
                // unlocks never share one player.
                MediaPlayer enabledPlayer = MediaPlayer.create(TicTac_MainActivity.this, R.raw.theme_enabled);
                enabledPlayer.setOnCompletionListener(MediaPlayer::release);
                enabledPlayer.start();
            }
        }
    }, 700);

        new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(
                    TicTac_MainActivity.this, R.style.TicThemeParkDialog);
            View themeUnlockedView = LayoutInflater.from(TicTac_MainActivity.this).inflate(
                    R.layout.theme_unlocked, (ViewGroup) findViewById(android.R.id.content), false);
            mBuilder.setView(themeUnlockedView);
            AlertDialog themeUnlockedDialog = mBuilder.create();
            ThemeManager.ThemeEntry itemEntry = ThemeManager.themes.get(themeIndex);
            Button btnActivate = themeUnlockedView.findViewById(R.id.btnActivate);
            btnActivate.setOnClickListener(new ThemeActivateClickListener(TicTac_MainActivity.this, themeIndex, themeParkDialog, themeUnlockedDialog));
            themeUnlockedDialog.setOnCancelListener(new ThemeUnlockedCancelListener(TicTac_MainActivity.this));
            themeUnlockedDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_Entry_FadeIn_Exit_SlidingOut;
            final ImageView iconX = themeUnlockedView.findViewById(R.id.ico_theme_x);
            final ImageView iconO = themeUnlockedView.findViewById(R.id.ico_theme_o);
            TextView themeName = themeUnlockedView.findViewById(R.id.theme_unlocked_name);
            themeName.setText(itemEntry.stringId);
            iconX.setImageResource(itemEntry.iconX);
            iconO.setImageResource(itemEntry.iconO);
            themeUnlockedDialog.show();
            // The two icons start wobbling one second after the dialog is shown.
            new Handler().postDelayed(new ActivityWobbleImagesTask(TicTac_MainActivity.this, iconX, iconO), 1000);
        }
    }, 1800);
    }

    /**
     * Loads the active theme and pushes it to every place it shows: the icon ids, both move sound
     * players, the turn icon and the marks already on the board, with blank cells left untouched.
     * It must run before updateTurnUi or resetBoard read the icon ids.
     */
    public final void applyTheme() {
        ThemeManager.ThemeEntry active = ThemeManager.themes.get(themeManager.activeThemeId);
        currentThemeId = themeManager.activeThemeId;
        themeXresId = active.iconX;
        themeOresId = active.iconO;

        // Each old player is released before it is replaced, so a theme change never holds two
        // players for one symbol.
        if(move_sound_X_Player != null) {move_sound_X_Player.release(); move_sound_X_Player = null;}
        move_sound_X_Player = MediaPlayer.create(TicTac_MainActivity.this, active.moveSoundX);
        if(move_sound_O_Player != null) {move_sound_O_Player.release(); move_sound_O_Player = null;}
        move_sound_O_Player = MediaPlayer.create(TicTac_MainActivity.this, active.moveSoundO);
        if(XO_currentPlayer == 'X') {turnImage.setImageResource(themeXresId);}
        else{turnImage.setImageResource(themeOresId);}
        for (int ii = 0; ii < gameboard_board_size; ii++) {
            for (int j = 0; j < gameboard_board_size; j++) {
                ImageButton btn = _GameCells[ii][j];
                if(_Gameboard[ii][j] == 'X') {
                    btn.setImageResource(themeXresId);
                } else if(_Gameboard[ii][j] == 'O') {
                    btn.setImageResource(themeOresId);
                }
            }
        }

        //-1 picks a random animation; X and O never share one
        Random random = new Random();
        int xAnimation = active.xAnimation;
        if(xAnimation == -1) {
            // nextInt(6) gives 0 to 5, the built-in effects of playMoveAnimation.
            X_MOVE_ANIM = random.nextInt(6);
        } else {X_MOVE_ANIM = xAnimation;}
        int oAnimation = active.oAnimation;
        if(oAnimation == -1) {
            O_MOVE_ANIM = random.nextInt(6);
        } else {O_MOVE_ANIM = oAnimation;}
        // If both values end up equal, even when both are fixed, O's value is re-rolled
        // in 0..5. The loop ends as soon as they differ.
        while(X_MOVE_ANIM == O_MOVE_ANIM) {
            O_MOVE_ANIM = random.nextInt(6);
        }
        themeAnimated = active.animated;
    }

    //theme system animation
    public final void refreshThemeStates(View view) {
        // Updates the six theme items, found by the names theme_1 to theme_6: the selected theme
        // gets the active background and the newgame icon, an unlocked one the check mark. Locked
        // items are left as they are.
        for(int z = 1; z <= 6; z++) {
            String ss = "theme_" + z;
            int themeId = getResources().getIdentifier(ss, "id", getPackageName());
            RelativeLayout themeItem = view.findViewById(themeId);
            String mString = "theme_imgstate_" + z;
            int statusImageId = getResources().getIdentifier(mString, "id", getPackageName());

            ImageView statusImage = themeItem.findViewById(statusImageId);
            ThemeManager.ThemeEntry thisTheme = ThemeManager.themes.get(z);
            if(thisTheme.selected) {
                themeItem.setBackgroundResource(R.drawable.themepark_theme_item_shape_active);
                statusImage.setImageResource(R.drawable.newgame);
            }
            else if(thisTheme.unlocked) {
                statusImage.setImageResource(R.drawable.checked);
                themeItem.setBackgroundResource(R.drawable.themepark_theme_item_shape);
                statusImage.setAnimation(null);
            }
        }
    }

    /**
     * Shows the leave-game dialog. isDialogShowing is set after show() and cleared by each way out
     * (yes, no or cancel), and onBackPressed opens the dialog only while the flag is false, so
     * repeated back presses do not stack dialogs.
     */
    public void confirmExit() {
        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                TicTac_MainActivity.this, R.style.AlertDialogTheme);
        View mView = LayoutInflater.from(TicTac_MainActivity.this).inflate(R.layout.warn_leave_game, (ViewGroup)
                findViewById(android.R.id.content), false);
        mBuilder.setView(mView);
        final androidx.appcompat.app.AlertDialog exitDialog = mBuilder.create();
        Button btnYes = mView.findViewById(R.id.imgBtnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDialogShowing = false;
                exitDialog.dismiss();
				finish();
            }
        });
        Button btnNo = mView.findViewById(R.id.imgBtnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDialogShowing = false;     exitDialog.dismiss();
            }
        });
        exitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isDialogShowing = false;
            }
        });
        exitDialog.show();
        isDialogShowing = true;
    }

    //resetType: 1 single player, 2 two players, 3 overall X/O wins
    public void confirmScoreReset(final int resetType, final View scoreboardView) {
        // Asks before clearing stored scores. Yes removes the keys of resetType: the twelve
        // "<level>_wins_<n>" keys for 1, the three two player keys for 2, and wins_X and wins_O
        // for 3. For 1 and 2 the session counters are zeroed too, and the open scoreboard and
        // header labels are then redrawn.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(TicTac_MainActivity.this,
                R.style.AlertDialogTheme);
        View mView = LayoutInflater.from(TicTac_MainActivity.this).inflate(R.layout.warn_score_reset, (ViewGroup)
                findViewById(android.R.id.content), false);
        mBuilder.setView(mView);
        final AlertDialog resetDialog = mBuilder.create();
        TextView header = mView.findViewById(R.id.dialog_header);
        if(resetType == 1) {
            header.setText(R.string.play_single);
        } else if(resetType == 2) {
            header.setText(R.string.play_two_players);
        } else if(resetType == 3) {
            header.setText(R.string.overall_wins);
        }
        Button btnYes = mView.findViewById(R.id.imgBtnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TicTac_MainActivity.this);
                if(resetType == 1) {
                    SharedPreferences.Editor ed = preferences.edit();
                    ed.remove("0_wins_1");
                    ed.remove("0_wins_2");
                    ed.remove("0_wins_3");
                    ed.remove("1_wins_1");
                    ed.remove("1_wins_2");
                    ed.remove("1_wins_3");
                    ed.remove("2_wins_1");
                    ed.remove("2_wins_2");
                    ed.remove("2_wins_3");
                    ed.remove("3_wins_1");
                    ed.remove("3_wins_2");
                    ed.remove("3_wins_3");
                    ed.apply();
                }
                if(resetType == 2) {
                    SharedPreferences.Editor ed = preferences.edit();
                    ed.remove("2player_wins_1");
                    ed.remove("2player_wins_4");
                    ed.remove("2player_wins_5");
                    ed.apply();
                }
                if(resetType == 3) {
                    SharedPreferences.Editor ed = preferences.edit();
                    ed.remove("wins_X");
                    ed.remove("wins_O");
                    ed.apply();
                }
                // Type 3 only touches stored counters, because no session field counts X or O
                // wins.
                if(resetType == 1) {
                    scorePL = 0; scoreCP = 0; scoreDR = 0;
                    Toast.makeText(getApplicationContext(), R.string.single_player_reset, Toast.LENGTH_LONG).show();
                } else if(resetType == 2) {
                    scoreP1 = 0; scoreP2 = 0; scoreDR2 = 0;
                    Toast.makeText(getApplicationContext(), R.string.two_palyer_reset, Toast.LENGTH_LONG).show();
                } else if(resetType == 3) {
                    Toast.makeText(getApplicationContext(), R.string.overall_reset, Toast.LENGTH_LONG).show();
                }
                // Redraws the open scoreboard from preferences; the removed keys read as 0, so
                // their rows show "-".
                updateScoreboard(scoreboardView);
                refreshScores();
                resetDialog.dismiss();
            }
        });
        Button btnNo = mView.findViewById(R.id.imgBtnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDialog.dismiss();
            }
        });
        resetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) { }
        });
        resetDialog.show();
    }

    public final void playZoomPop(View view) {
        Context localContext = getApplicationContext();
        view.startAnimation(AnimationUtils.loadAnimation(localContext, R.anim.zoom_pop));
    }

    /**
     * Paints the board black and animates twelve separator views, imgSep_1 to imgSep_16 without 8,
     * 10, 13 and 15, from black to the glow color over 1200 ms. COLOR_EFFECT_GLOW is read each
     * time this runs, so a new background's glow shows on the next call. It ends by calling
     * refreshScores.
     */
    public void animateSeparators() {
        mainBoardTable.setBackgroundColor(getResources().getColor(R.color.board_bkg_black));
        String packageName = getPackageName();

        for(int i = 1; i <= 16; i++) {
            // These four numbers are skipped; only the other twelve ids are looked up and
            // animated.
            if(!(i == 8 || i == 10 || i == 13 || i == 15)) {
            String mString = "imgSep_" + i;
            int nID = getResources().getIdentifier(mString, "id", packageName);
            ImageView mSep = findViewById(nID);

            ValueAnimator colorAnimation = ObjectAnimator.ofInt(mSep, "backgroundColor", getResources().getColor(R.color.board_bkg_black),
                        getResources().getColor(COLOR_EFFECT_GLOW));

                colorAnimation.setEvaluator(new ArgbEvaluator());
                colorAnimation.setDuration(1200);
                colorAnimation.start();
            }
        }
        refreshScores();
    }

	public void playMoveAnimation(ImageView myCell) {
		// Themes with an id below 3 always use the glow. Later themes pick an animation per
		// symbol, not per player: X always uses X_MOVE_ANIM, even when the computer
		// plays X.
		if (currentThemeId < 3) {
			ValueAnimator selectedCellAnimator = ObjectAnimator.ofInt(
					myCell,	"backgroundColor",
					getResources().getColor(COLOR_EFFECT_GLOW),	getResources().getColor(R.color.transparent));
			selectedCellAnimator.setEvaluator(new ArgbEvaluator());
			selectedCellAnimator.setDuration(600);
			selectedCellAnimator.start();
		} else {
			// Chosen by the symbol just placed; the tap listener calls this before it swaps
			// XO_currentPlayer.
			int playerAnimId;
			if (XO_currentPlayer == 'X') {playerAnimId = X_MOVE_ANIM;}
			else {playerAnimId = O_MOVE_ANIM;}
			Animation anim;
			switch (playerAnimId) {
				case 0: anim = AnimationUtils.loadAnimation(
						TicTac_MainActivity.this, R.anim.wobble_effect1);myCell.startAnimation(anim); break;
				case 1: anim = AnimationUtils.loadAnimation(
						TicTac_MainActivity.this, R.anim.wobble_effect2);myCell.startAnimation(anim); break;
				case 2: anim = AnimationUtils.loadAnimation(
						TicTac_MainActivity.this, R.anim.wobble_effect4);myCell.startAnimation(anim); break;
				case 3: anim = AnimationUtils.loadAnimation(
						TicTac_MainActivity.this, R.anim.wobble_effect_5);myCell.startAnimation(anim); break;
				case 4: anim = AnimationUtils.loadAnimation(
						TicTac_MainActivity.this, R.anim.wobble_effect6);myCell.startAnimation(anim); break;
				case 5:
					// Rotates between -5 and 5 degrees around the cell centre; the
					// CycleInterpolator gives five swings within the 250 ms duration, which starts
					// 50 ms after the call.
					RotateAnimation rotateAnim = new RotateAnimation(-5f, 5f,
							RotateAnimation.RELATIVE_TO_SELF,
							0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					rotateAnim.setDuration(250);
					rotateAnim.setStartOffset(50);
					rotateAnim.setRepeatMode(Animation.REVERSE);
					rotateAnim.setInterpolator(new CycleInterpolator(5f));
					myCell.startAnimation(rotateAnim);
					break;
				// 1001 selects the same fading glow that themes below 3 use.
				case 1001: ValueAnimator selectedCellAnimator = ObjectAnimator.ofInt(myCell,
						"backgroundColor",
						getResources().getColor(COLOR_EFFECT_GLOW),
						getResources().getColor(R.color.transparent));
						selectedCellAnimator.setEvaluator(new ArgbEvaluator());
						selectedCellAnimator.setDuration(600);
						selectedCellAnimator.start(); break;
				default://any other value is an animation resource id
					anim = AnimationUtils.loadAnimation(TicTac_MainActivity.this, playerAnimId);
					myCell.startAnimation(anim);
					break;
			}
		}
	}

    /**
     * Slides the label up, switches its text to newScore at 700 ms, then pops the scoreboard icon
     * at 1000 ms.
     */
    public final void animateScoreChange(final TextView mLabel, final int newScore) {
        mLabel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mLabel != null) {mLabel.setText(Integer.toString(newScore));}
            }
        }, 700);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final ImageView updatedView = findViewById(R.id.tic_scoreboard);
                playZoomPopStatic(TicTac_MainActivity.this, updatedView);
            }
        }, 1000);
    }

    //score_map: 1 row, 2 column, 3 left diagonal, 4 right diagonal
    public void animateWinLine(final int rowColSelect, final int score_map)
    {
        // A set REDUCE_ANIMATION means animations are off, so the cell spin runs only when it is
        // clear. The highlight below runs either way.
        if(!REDUCE_ANIMATION) {
            // Spin: after 700 ms each cell of the line turns a full circle in 900 ms, and the
            // theme activate sound starts with it.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    // Diagonal 3 walks (0,0), (1,1), (2,2); diagonal 4 starts at column 2 and
                    // walks (0,2), (1,1), (2,0), which ties it to a 3-wide board.
                    if (score_map == 1) { for (int col = 0; col < gameboard_board_size; col++) { _GameCells[rowColSelect][col].animate().rotationBy(360).setDuration(900); } }
                    else if (score_map == 2) { for (int row = 0; row < gameboard_board_size; row++) {  _GameCells[row][rowColSelect].animate().rotationBy(360).setDuration(900);  }  }
                    else if (score_map == 3) { for (int row = 0, col = 0; col < gameboard_board_size; row++, col++) {  _GameCells[row][col].animate().rotationBy(360).setDuration(900);  }   }
                    else if (score_map == 4) {  for (int row = 0, col = 2; row < gameboard_board_size; row++, col--) {   _GameCells[row][col].animate().rotationBy(360).setDuration(900); }  }

                    if(playSound) {unlockTheme_music_Player.start();}
                }
            }, 700);
        }

        // Highlight: from 1600 ms each cell gets the drawable for the line type, staggered by its
        // 1-based position times 150 ms, so a row lights at 1750, 1900 and 2050 ms after the move.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if (score_map == 1) {
                    for (int col = 0; col < gameboard_board_size; col++) {
                        ImageButton DynButton = _GameCells[rowColSelect][col];
                        highlightWinCell(DynButton, score_map, col+1);
                    } } else if (score_map == 2) {
                    for (int row = 0; row < gameboard_board_size; row++) {
                        ImageButton DynButton = _GameCells[row][rowColSelect];
                        highlightWinCell(DynButton, score_map, row+1);
                    }
                } else if (score_map == 3) {
                    for (int row = 0, col = 0; col < gameboard_board_size; row++, col++) {
                        ImageButton DynButton = _GameCells[row][col];
                        highlightWinCell(DynButton, score_map, row+1);
                    } } else if (score_map == 4) {
                    for (int row = 0, col = 2; row < gameboard_board_size; row++, col--) {
                        ImageButton DynButton = _GameCells[row][col];
                        highlightWinCell(DynButton, score_map, row+1);      }
                }   if(playSound) {_system_sound.start();}
            }
        }, 1600);
    }

    /**
     * True when every cell of column C holds gameSymbol. A match also starts animateWinLine for
     * that column, so this check has a visible side effect that the tap listener relies on to show
     * the winning line.
     */
    public boolean checkColumnWin(int C, char gameSymbol) {
        int COLS = 0;
        for(int row = 0; row < gameboard_board_size; row++){if(_Gameboard[row][C] == gameSymbol)  {COLS++;} }
        if(COLS  == gameboard_board_size) {
            animateWinLine(C, 2); return true;
        }  return false;
    }

    public boolean checkDiagonalWin(char gameSymbol)
    {
        int L2R_D = 0; int R2L_D = 0;   //2 diagonal counters are  needed!
        for(int i = 0; i < gameboard_board_size; i++){  if(_Gameboard[i][i] == gameSymbol)   {L2R_D++;}    }

        // Walks the anti-diagonal; the loop names are swapped, so col is the row index, and for
        // size 3 it reads (0,2), (1,1), (2,0).
        for(int col = 0, row = gameboard_board_size - 1; col < gameboard_board_size; col++, row--) { if( _Gameboard[col][row] == gameSymbol)      {R2L_D++;}     }

        if(L2R_D == gameboard_board_size || R2L_D == gameboard_board_size)
        {
            // When both diagonals are full, the left one is animated.
            if(L2R_D == gameboard_board_size)  { animateWinLine(0, 3);}  else{animateWinLine(0, 4);}
            return true;
        }
        return false;
    }

    /**
     * Opens the exit dialog unless one is already up; the default back handling is never called,
     * so back never closes the activity directly.
     */
    @Override public void onBackPressed() { if(!isDialogShowing) { confirmExit();} }

    /**
     * Builds the screen in a fixed order: views and helpers first, then settings from preferences,
     * sounds and button listeners, and last applyTheme followed by resetBoard(false).
     * applyGroundTheme needs _ColorScheme, applyTheme needs turnImage and _GameCells, and
     * resetBoard needs the theme icon ids, so these steps cannot be reordered freely.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        _ColorScheme = new ColorScheme();
        RANDOM_MOVER = 0;

        mAdView = findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                _ad_shown = false;
                loadAdError.toString();
            }

            @Override
            public void onAdLoaded() {
                _ad_shown = true;
            }
        });

        _interstitialAdManager = new InterstitialAds(TicTac_MainActivity.this,99);
        rewardManager = new RewardedAds(TicTac_MainActivity.this, 99);

        //dynamically allocate memory for board_size*board_size buttons
        gameboard_board_size = Integer.parseInt(getString(R.string.size_of_board));

        // Sized from the size_of_board string, but minimax, evaluate, findBestMove, pickRandomCell
        // and animateWinLine index a 3×3 board directly, so that string must be 3.
        _Gameboard = new char[gameboard_board_size][gameboard_board_size];
        //locate the board using the TableLayout
        mainBoardTable = findViewById(R.id.mainBoard);
        mainBoardTable.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        int distance = 6;
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // The camera distance grows with density: scale × (1 + 1/6) times the default, e.g. 3.5
        // times at density 3, before the board's half-turn flips run.
        float cameraDist = (scale + (scale / distance)) * mainBoardTable.getCameraDistance();
        mainBoardTable.setCameraDistance(cameraDist);

        //dynamically find all of the imagebuttons
        _GameCells = new ImageButton[gameboard_board_size][gameboard_board_size];
        for(int x = 0; x < gameboard_board_size; x++) {
            for(int y = 0; y < gameboard_board_size; y++){
                // Cell views must be named imageButton_<row>_<col>, e.g. imageButton_2_0 for row
                // 2, column 0.
                String ss = "imageButton_" + x + "_" + y;
                int id = getResources().getIdentifier(ss, "id", getPackageName());
                _GameCells[x][y] = findViewById(id);
            } }

        turn =  findViewById(R.id.turn);
        turnImage =  findViewById(R.id.turn_underline);
        // Starting with a restart pending makes the first resetBoard keep these defaults, so the
        // human or player one opens.
        _restartGame = true;
        PLAYER2_turn = false; PLAYER1_turn = true;  //set default

        _notification_content = "";
        scorePL = 0; scoreCP = 0; scoreDR = 0;
        scoreP1 = 0; scoreP2 = 0; scoreDR2 = 0;
        // prepare the saved preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TicTac_MainActivity.this);
        //detect changes in user preferences
        PreferenceManager.getDefaultSharedPreferences(TicTac_MainActivity.this).registerOnSharedPreferenceChangeListener(this);
        themeManager = new ThemeManager(TicTac_MainActivity.this);

        playMusic = preferences.getBoolean("bkg_music", true);      //music
        playSound = preferences.getBoolean("game_music", true);     //sound
        COMPUTER_MODE = preferences.getBoolean("play_single", true);   //computer mode
        GAME_DIFFICULTY = preferences.getString("game_difficulty","1");
       // The setting is stored as a string; "1" turns REDUCE_ANIMATION on, any other number leaves
       // it off, and a non-numeric value throws here.
       int anim_selected = Integer.parseInt(preferences.getString("animation", "0"));
        if(anim_selected == 1){REDUCE_ANIMATION = true;}

        // Default background "6"; this needs _ColorScheme, created above.
        applyGroundTheme(preferences.getString("ground_theme", "6"));

        if(back_music__Player != null)
        {
            back_music__Player.stop();  back_music__Player.release(); back_music__Player = null;
        }

        move_sound_X_Player = MediaPlayer.create(this, R.raw.move_x);
        move_sound_O_Player = MediaPlayer.create(this, R.raw.move_o);
        game_over_sound_Player = MediaPlayer.create(this, R.raw.win_player);
        game_restart_sound_Player = MediaPlayer.create(this, R.raw.restart);
        X_O_swipe_sound_Player = MediaPlayer.create(this, R.raw.changexo);
        _system_sound = MediaPlayer.create(this, R.raw.drag_fast);
        unlockTheme_music_Player = MediaPlayer.create(this, R.raw.theme_activate);
        // Halves the volume of the unlock track, which animateWinLine also plays for its spin.
        unlockTheme_music_Player.setVolume(0.5f, 0.5f);

        //imageview onclick functionality
        TurnEnd_RESET = findViewById(R.id.reset);
        // Restart button: its clicks are blocked at once, DelayedRefreshTask is posted for 500 ms
        // and ActivityClickEnabler for 1200 ms, and the flip and spin are skipped under
        // REDUCE_ANIMATION.
        TurnEnd_RESET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TurnEnd_RESET.setClickable(false);
                Animation menuItemClickEffect = new AlphaAnimation(0.5f, 1.0f);
                menuItemClickEffect.setDuration(400);
                TurnEnd_RESET.startAnimation(menuItemClickEffect);
                if(!REDUCE_ANIMATION) {
                    TurnEnd_RESET.animate().rotationBy(360).setDuration(500);
                    mainBoardTable.animate().rotationYBy(180).setDuration(1000);
                }

                new Handler().postDelayed(new DelayedRefreshTask(TicTac_MainActivity.this), 500);
                if(playSound){game_restart_sound_Player.start();}
                new Handler().postDelayed(new ActivityClickEnabler(TicTac_MainActivity.this), 1200);
                isDialogShowing = false;
            }
        });

        ImageView changeXO = findViewById(R.id.changeXO);
        // Opens the theme park: each of the six items is found by name, dimmed to 0.3 alpha when
        // locked, marked checked when unlocked or with the newgame icon when selected, and given a
        // ThemeUnlockClickListener carrying its index. A rewarded ad is loaded each time the
        // dialog opens.
        changeXO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playZoomPop(findViewById(R.id.changeXO));

                AlertDialog.Builder mBuilder = new AlertDialog.Builder(
                        TicTac_MainActivity.this, R.style.TicThemeParkDialog);
                View themeParkView = LayoutInflater.from(TicTac_MainActivity.this).inflate(
                        R.layout.themepark_dialog,
                        (ViewGroup) findViewById(android.R.id.content), false);
                mBuilder.setView(themeParkView);
                AlertDialog themeParkDialog = mBuilder.create();

                for(int i = 1; i <= 6; i++) {
                    String ss = "theme_" + i;
                    int themeId = getResources().getIdentifier(ss, "id", getPackageName());
                    RelativeLayout themeItem = themeParkView.findViewById(themeId);
                    String mString = "theme_imgstate_" + i;
                    int statusImageId = getResources().getIdentifier(mString, "id", getPackageName());
                    ImageView statusImage = themeItem.findViewById(statusImageId);
                    mString = "theme_img_" + i;
                    int themeImageId = getResources().getIdentifier(mString, "id", getPackageName());
                    ImageView themeImage = themeItem.findViewById(themeImageId);
                    ThemeManager.ThemeEntry thisTheme = ThemeManager.themes.get(i);
                    if(thisTheme.unlocked){//theme is unlocked by player
                        statusImage.setImageResource(R.drawable.checked);
                    } else{themeImage.setAlpha(0.3f);}
                    if(thisTheme.selected){//the current selected theme
                        statusImage.setImageResource(R.drawable.newgame);
                    }
                    themeItem.setOnClickListener(new ThemeUnlockClickListener(
                            TicTac_MainActivity.this, i, themeParkDialog,
                            themeParkView));
                }

                ImageView closeDialog = themeParkView.findViewById(R.id.close_themepark);
                closeDialog.setOnClickListener(new ThemeParkCloseClickListener(
                        TicTac_MainActivity.this, themeParkDialog));
                themeParkDialog.setOnCancelListener(new ThemeParkCancelListener(
                        TicTac_MainActivity.this));
                themeParkDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_FadeIn_FadeOut;

                // Also gives the selected item its active background, which the loop above does
                // not set.
                refreshThemeStates(themeParkView);
                themeParkDialog.show();
                rewardManager.loadRewarded();
            }
        });

        ImageView changeTheme = findViewById(R.id.changeTH);
        // Steps the background code and wraps at 8: "7" becomes "0", so "8" is never reached by
        // this button, and a missing value reads as "0" and becomes "1". Storing the key reaches
        // onSharedPreferenceChanged, which calls applyGroundTheme.
        changeTheme.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(TicTac_MainActivity.this);
                String selected = sPref.getString("ground_theme", "0");
                int theme_code = Integer.parseInt(selected != null ? selected : "0");
                theme_code++;
                if(theme_code >= 8) {theme_code = 0;}
                selected = String.valueOf(theme_code);
                SharedPreferences.Editor ed = sPref.edit();
                ed.putString("ground_theme", selected);
                ed.apply();
                ImageView changeTH = findViewById(R.id.changeTH);
                // Replays the separator glow with COLOR_EFFECT_GLOW as it stands when this line
                // runs.
                animateSeparators();
                playZoomPop(changeTH);
            }
        });

        final ImageView tic_settings = findViewById(R.id.tic_settings);tic_settings.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ontic_SettingsClick(v); } });
        ImageView tic_exit_game = findViewById(R.id.tic_exit);
        tic_exit_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                playZoomPop(findViewById(R.id.tic_exit));
                confirmExit();
            }
        });

        final ImageView tic_scoreboard = findViewById(R.id.tic_scoreboard);
        tic_scoreboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScoreboard(TicTac_MainActivity.this, v);
            }
        });

        final RelativeLayout tic_scorePanel = findViewById(R.id.relativeScoreLayout);
        tic_scorePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {showScoreboard(TicTac_MainActivity.this, v);}
        });

        // The theme comes first so that updateTurnUi inside resetBoard has icon ids;
        // resetBoard(false) then starts the first round and delays the separator glow by 500 ms.
        applyTheme();
        //start new
        resetBoard(false);
        if(!REDUCE_ANIMATION) {mainBoardTable.animate().rotationYBy(180).setDuration(1000);}
        if(playSound){game_restart_sound_Player.start();}
    }

    /**
     * Unregisters the preference listener and releases every media player, nulling each field
     * after its release.
     */
    @Override public void onDestroy(){
        _ad_shown = false;
        PreferenceManager.getDefaultSharedPreferences(TicTac_MainActivity.this).unregisterOnSharedPreferenceChangeListener(this);
        if(back_music__Player != null) { if(back_music__Player.isPlaying()) {back_music__Player.stop();} back_music__Player.release(); back_music__Player = null; }

        move_sound_X_Player.release();  move_sound_O_Player.release();  game_restart_sound_Player.release();
        game_over_sound_Player.release();   X_O_swipe_sound_Player.release();
        _system_sound.release();    unlockTheme_music_Player.release();
        move_sound_X_Player = null; move_sound_O_Player = null; game_restart_sound_Player = null;
        game_over_sound_Player = null;  X_O_swipe_sound_Player = null; _system_sound = null; unlockTheme_music_Player = null;
        super.onDestroy();
    }

    /**
     * Creates the music player if it is missing, so pause() always has a target.
     */
    @Override public void onPause(){
        if(back_music__Player == null){
            back_music__Player= MediaPlayer.create(this, R.raw.coolticbkg); back_music__Player.setLooping(true);
        }
        back_music__Player.pause();
        super.onPause();
    }

    /**
     * Clears the exit dialog flag, starts the music, and pauses it again at once when playMusic is
     * false, so the music keeps playing only when it is enabled.
     */
    @Override public void onResume() {
        if(isDialogShowing) {isDialogShowing = false;}

        if(back_music__Player == null){
            back_music__Player= MediaPlayer.create(this, R.raw.coolticbkg); back_music__Player.setLooping(true);
        }
        if(!back_music__Player.isPlaying()){
            back_music__Player.start();
        }
        if(!playMusic) { if(back_music__Player.isPlaying()){ back_music__Player.pause(); }  }
        super.onResume();
    }//end onResume

    /**
     * Applies settings changed while this activity lives; each key updates its field and, where
     * needed, the screen.
     */
    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if(key.equals("bkg_music")) {
            // The default false differs from onCreate's true; it only applies when the key has
            // been removed.
            playMusic =  sharedPreferences.getBoolean("bkg_music", false);
            // Pausing first and starting only when enabled makes turning music off stop playback
            // and turning it on resume it.
            if(back_music__Player != null) { if(back_music__Player.isPlaying()) {back_music__Player.pause();} if(playMusic) {back_music__Player.start();} }
        }

        if(key.equals("game_music")) {  playSound =  sharedPreferences.getBoolean("game_music", false);  }

        if(key.equals("play_single")) {
            boolean tempGameMode =  sharedPreferences.getBoolean("play_single", false);
            // Only a real mode change resets the board; writing the same value does nothing.
            if(tempGameMode != COMPUTER_MODE) {
                COMPUTER_MODE = tempGameMode;
                //set first move in new board game; a pending restart makes resetBoard keep it
                PLAYER1_turn = true;
                // Switching to single player leaves _restartGame as it was, so resetBoard may pick
                // the opener from XO_cpu.
                if(!COMPUTER_MODE) {_restartGame = true;}
                resetBoard(false);
            }
        }

        //game difficulty (e.g: hard, medium, easy etc)
        if(key.equals("game_difficulty")) {
            GAME_DIFFICULTY = sharedPreferences.getString("game_difficulty","1");
        }

        if(key.equals("animation")) {
            // Same parsing as in onCreate, but here any value other than "1" also turns
            // REDUCE_ANIMATION off.
            int animation_selected = Integer.parseInt(sharedPreferences.getString("animation", "0"));
            if(animation_selected == 1){REDUCE_ANIMATION = true;} else{REDUCE_ANIMATION = false;}
        }

        if(key.equals("ground_theme")) {
            String themexx = sharedPreferences.getString("ground_theme","6");
            applyGroundTheme(themexx);
        }
    }

    /**
     * Clearing _ad_shown lets resetBoard request a fresh banner on the next even round.
     */
    @Override public void onStop() { _ad_shown = false; super.onStop(); }

    /**
     * Opens SettingsActivity with a fade; stored changes come back through
     * onSharedPreferenceChanged.
     */
    public void ontic_SettingsClick(View view) {
        playZoomPop(view);

        Intent intent = new Intent(TicTac_MainActivity.this, SettingsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Row counterpart of checkColumnWin: true when row R is full of player, and a match starts the
     * row animation.
     */
    public boolean checkRowWin(int R, char player) {
        int ROWS = 0;
        for(int col = 0; col < gameboard_board_size; col++) {
            if(_Gameboard[R][col] == player) {ROWS++;} }
        if(ROWS == gameboard_board_size) {
            animateWinLine(R, 1); return true;
        }  return false;
    }

    /////////////////////////////////////////////////////////////////////////////////
    // This is to find next computer move cell based on the purpose (win/block)
    /////////////////////////////////////////////////////////////////////////////////
    public final ImageButton chooseComputerCell() {
        // Heuristic for strategy key 0. The opening move is random; later it takes a cell
        // completing a two-in-a-line of the computer's own, else a blank in a line with one
        // computer mark and two blanks, else a random cell. XO_currentPlayer is the computer's
        // symbol here, because the human's tap already swapped it.
        ImageButton computermove;
        if (computerMoves == 0)
            computermove = pickRandomCell();
        else {
            computermove = findWinningCell(XO_currentPlayer);//try to find a winning cell
            if(computermove == null) {
                // Given the computer's own symbol, this picks a line the computer has started, not
                // one of the human's.
                computermove = findBlockingCell(XO_currentPlayer);
            }
            if (computermove == null) {
                computermove = pickRandomCell();
            }
        }
        return computermove;
    }

    /////////////////////////////////////////////////////////////////////////////////
    // Win if possible, else block the human's row/column/diagonal holding two of his symbols
    /////////////////////////////////////////////////////////////////////////////////
    public final ImageButton chooseBlockingCell(int humanRow, int humanCol) {
        // Strategy key 1: win when findWinningCell finds a line, else look in the human's last row
        // and column and in both diagonals for two human marks and a blank, and take that blank.
        // With none found it falls back to findBlockingCell with the computer's symbol, then to a
        // random cell. Example: human O at (1,0) and (1,2) with humanRow 1 gives bson 2 and the
        // blank (1,1).
        char SIGN_CPU = XO_currentPlayer;
        char SIGN_PLAYER = 'X';
        if(SIGN_CPU == 'X') {
            SIGN_PLAYER = 'O';
        }
        ImageButton computermove = findWinningCell(SIGN_CPU);//try to find a winning cell
        if(computermove != null) {
            return computermove;
        }

        // bson counts human marks and checks records whether a blank was seen; bRow/bCol hold the
        // last blank seen, which is the cell taken once both conditions hold.
        int bson = 0, checks = 0, bRow = 0, bCol = 0;
        boolean Human_toBlock_row = false, Human_toBlock_col = false, Human_toBlock_diag = false;

        //DETECT HORIZONTAL MOVE TRACK
        for (int mCol = 0; mCol < gameboard_board_size; mCol++) {
            if (_Gameboard[humanRow][mCol] == SIGN_PLAYER) {
                bson++;
            }
            if (_Gameboard[humanRow][mCol] == ' ') {
                checks = 1;       bRow = humanRow;         bCol = mCol;
            }
            // Tested after each cell, so the loop breaks as soon as two human marks and a blank
            // have been seen in this row.
            if (bson == 2 && checks == 1) {
                Human_toBlock_row = true;
                break;
            }
        }
        if (!Human_toBlock_row)
        {
            //DETECT VERTICAL MOVE TRACK
            bson = 0;
            checks = 0;
            for(int ii = 0; ii < gameboard_board_size; ii++) {
                if (_Gameboard[ii][humanCol] == SIGN_PLAYER) {
                    bson++;
                } else if (_Gameboard[ii][humanCol] == ' ') {
                    checks = 1;           bCol = humanCol;         bRow = ii;
                }   if (bson == 2 && checks == 1) {    Human_toBlock_col = true;    break; }
            } }

        // The diagonals are scanned whatever cell the human played, so a threat there is blocked
        // even when the last move was elsewhere.
        if(!Human_toBlock_row && !Human_toBlock_col) { //check diagonal-left
            bson = 0;
            checks = 0;
            bRow = 0;    bCol = 0;
            for(int ii = 0; ii < gameboard_board_size; ii++) {
                if (_Gameboard[ii][ii] == SIGN_PLAYER) {
                    bson++;
                } else if (_Gameboard[ii][ii] == ' ') {
                    checks = 1; bRow = ii;            bCol = ii;
                }   if (bson == 2 && checks == 1) { Human_toBlock_diag = true;    break; }
            }

            if(!Human_toBlock_diag) { //check diagonal-right
                bson = 0;
                checks = 0;
                for(int ii = 0, jj = gameboard_board_size-1; ii < gameboard_board_size; ii++, jj--) {
                    if (_Gameboard[ii][jj] == SIGN_PLAYER) {
                        bson++;
                    } else if (_Gameboard[ii][jj] == ' ') {
                        checks = 1;
                        bRow = ii;
                        bCol = jj;
                    } if (bson == 2 && checks == 1) {
                        Human_toBlock_diag = true;
                        break;
                    }
                } }
        }

        if(!Human_toBlock_row && !Human_toBlock_col && !Human_toBlock_diag) {
            computermove = findBlockingCell(XO_currentPlayer);
        }
        else {  computermove = _GameCells[bRow][bCol];  }

        return (computermove == null) ? pickRandomCell() : computermove;
    }

    /**
     * Sets the drawable for the line type on one cell after delay × 150 ms; delay is the cell's
     * 1-based position along the line, which staggers the highlight.
     */
    public final void highlightWinCell(final ImageButton cell, final int score_map, final int delay)
    {
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if (score_map == 1) {
                    cell.setBackgroundResource(R.drawable.win_cell_rows);
                } else if (score_map == 2) {
                    cell.setBackgroundResource(R.drawable.win_cell_columns);
                } else if (score_map == 3) {
                    cell.setBackgroundResource(R.drawable.win_cell_leftdiagonal);
                } else if (score_map == 4) {
                    cell.setBackgroundResource(R.drawable.win_cell_rightdiagonal);
                }
            }
        }, delay*150);
    }

    /**
     * Tries XO_cpu in each blank of the 3×3 board and scores the result with minimax, the human to
     * move next. The strict > keeps the first best cell in row-major order on ties; with no blank
     * cell, row and col stay -1. Each trial is written and undone, so the board is unchanged on
     * return.
     */
    public final Move findBestMove(char board[][]) {
		Move bestMove = new Move();bestMove.row = -1;	bestMove.col = -1;
        // Traverse all cells, evaluate minimax function for all empty cells. And return
        // that cell with optimal value.
        int bestVal = -1000;
        for (int i = 0; i<3; i++) {
            for (int j = 0; j<3; j++) {
                // Check if cell is empty
                if (board[i][j]==' ') {
                    // Make the move
                    board[i][j] = XO_cpu;
                    // compute evaluation function for this move.
                    int moveVal = minimax(board, 0, false);
                    // Undo the move
                    board[i][j] = ' ';
                    // If the value of the current move is more than the best value, then update best/
                    if (moveVal > bestVal) {
                        bestMove.row = i;
                        bestMove.col = j;
                        bestVal = moveVal;
                    }
                }
            }
        }
        return bestMove;
    }

    //Finds an empty cell in a line holding one gameSymbol and two empty cells
    public final ImageButton findBlockingCell(char gameSymbol) {
        // Returns a blank from the first line, scanning rows, then columns, then both diagonals,
        // that holds exactly one gameSymbol and two blanks, or null. One mark plus two blanks is
        // only reached after all three cells, and the cell returned is the line's last blank.
        // Example: row 0 = [gameSymbol, ' ', ' '] returns (0,2).
        int bRow = 0, bCol = 0;
        boolean Human_toBlock_row = false, Human_toBlock_col = false, Human_toBlock_diag = false;
        //DETECT HORIZONTAL MOVE TRACK
        for (int ii = 0; ii < gameboard_board_size; ii++) {
            // The counters restart for each row; bRow/bCol carry over but are only used once this
            // row has matched.
            int bson = 0, checks = 0;
            for (int jj = 0; jj < gameboard_board_size; jj++) {
                if (_Gameboard[ii][jj] == gameSymbol) {
                    bson++;
                }
                if (_Gameboard[ii][jj] == ' ') {
                    checks++;       bRow = ii;        bCol = jj;
                }
                if (bson == 1 && checks == 2) {
                    Human_toBlock_row = true;
                    break;
                }
            }
            if (Human_toBlock_row) {
                break;
            }
        }

        if (!Human_toBlock_row)
        {
            //DETECT VERTICAL MOVE TRACK
            for (int jj = 0; jj < gameboard_board_size; jj++) {
                int bson = 0, checks = 0;
                for (int ii = 0; ii < gameboard_board_size; ii++) {
                    if (_Gameboard[ii][jj] == gameSymbol) {
                        bson++;
                    } else if (_Gameboard[ii][jj] == ' ') {
                        checks++;    bRow = ii;        bCol = jj;
                    }
                    if (bson == 1 && checks == 2) {
                        Human_toBlock_col = true;
                        break;
                    }
                }
                if (Human_toBlock_col) {
                    break;
                }
            }
        }

        if (!Human_toBlock_row && !Human_toBlock_col) { //check diagonal-left
            int bson = 0, checks = 0;
            bRow = 0; bCol = 0;
            for (int ii = 0; ii < gameboard_board_size; ii++) {
                if (_Gameboard[ii][ii] == gameSymbol) {
                    bson++;
                } else if (_Gameboard[ii][ii] == ' ') {
                    checks++; bRow = ii;  bCol = ii;
                }
                if (bson == 1 && checks == 2) {
                    Human_toBlock_diag = true;
                    break;
                }
            }
            if (!Human_toBlock_diag) { //check diagonal-right
                bson = 0;
                checks = 0;
                for (int ii = 0, jj = gameboard_board_size - 1; ii < gameboard_board_size; ii++, jj--) {
                    if (_Gameboard[ii][jj] == gameSymbol) {
                        bson++; } else if (_Gameboard[ii][jj] == ' ') {
                        checks++;
                        bRow = ii; bCol = jj;
                    } if (bson == 1 && checks == 2) {
                        Human_toBlock_diag = true; break;
                    } } }
        }

        if (!Human_toBlock_row && !Human_toBlock_col && !Human_toBlock_diag) {
            return null; } else {return _GameCells[bRow][bCol]; } }

    /**
     * Picks a blank cell: it starts at a random row and column, scans right along that row, then
     * moves down the rows keeping the same starting column. On the computer's first move a middle
     * index 1 becomes 2 unless both are 1, so the scan starts at a corner or the centre; e.g.
     * (1,0) becomes (2,0). Past the bottom row it takes the centre when blank, else rescans from
     * (0,0). It only ends by returning, so a blank cell must exist.
     */
    public final ImageButton pickRandomCell() {

        Random random = new Random();
        int RandRow = random.nextInt(3);
        int RandCol = random.nextInt(3);
        //on the computer's first move avoid the middle row/column unless the centre itself was picked
        if(computerMoves == 0 && (RandRow != 1 || RandCol != 1)) {
            if (RandRow == 1) {
                RandRow = 2;
            }
            if (RandCol == 1) {
                RandCol = 2;
            }
        }
        int col = 0;
        boolean foundRandomEmpty = false;
        while (true) {
            if (RandRow < gameboard_board_size) {
                for (col = RandCol; col < gameboard_board_size; col++) {
                    if (_Gameboard[RandRow][col] == ' ') {
                        foundRandomEmpty = true;
                        break;
                    }
                }
                if (!foundRandomEmpty) {
                    RandRow++;
                    continue;
                }
            }
            if (foundRandomEmpty) {
                return _GameCells[RandRow][col];
            }
            //nothing found from the random start: take the centre or rescan from the top-left
            if (_Gameboard[1][1] == ' ') {
                return _GameCells[1][1];
            }
            RandRow = 0; RandCol = 0;
        }
    }

    //Finds the empty cell of a line holding two gameSymbol
    public final ImageButton findWinningCell(char gameSymbol)
   {
		// Returns the blank cell of the first line, rows then columns then diagonals, holding two
		// gameSymbol and one blank, or null. checks is a flag set to 1, not a count, but two marks
		// plus a blank already fill a 3-cell line. Example: column 1 = [' ', O, O] with 'O'
		// returns (0,1).
		int bRow = 0, bCol = 0;
		boolean Cpu_win_row = false, Cpu_win_col = false, Cpu_win_diag = false;
        //check rows
        for(int ii = 0; ii < gameboard_board_size; ii++) {
            int bson = 0, checks = 0;
            for(int jj = 0; jj < gameboard_board_size; jj++) {
                if(_Gameboard[ii][jj] == gameSymbol) {
                    bson++;
                } if(_Gameboard[ii][jj] == ' ') {
                    checks = 1; bRow = ii; bCol = jj;
                } if(bson == 2 && checks == 1) {
                    Cpu_win_row = true; break;
                }
            } if(Cpu_win_row) {  break; } }
        if(!Cpu_win_row) { //check cols
            for(int jj = 0; jj < gameboard_board_size; jj++) {
                int bson = 0, checks = 0;
                for(int ii = 0; ii < gameboard_board_size; ii++) {
                    if(_Gameboard[ii][jj] == gameSymbol) {
                        bson++;
                    } else if(_Gameboard[ii][jj] == ' ') {
                        checks = 1; bRow = ii;   bCol = jj;
                    }   if(bson == 2 && checks == 1) {
                        Cpu_win_col = true; break;
                    }
                } if(Cpu_win_col) {  break; } }
        }

       if(!Cpu_win_row && !Cpu_win_col) { //check diagonal-left
           int bson = 0, checks = 0;
           bRow = 0; bCol = 0;
           for(int ii = 0, jj = 0; ii < gameboard_board_size; ii++, jj++) {
                   if(_Gameboard[ii][jj] == gameSymbol) {
                       bson++;
                   } else if(_Gameboard[ii][jj] == ' ') {
                       checks = 1; bRow = ii;  bCol = jj;
					}   if(bson == 2 && checks == 1) {
						Cpu_win_diag = true; break;
                   }
               }

		if(!Cpu_win_diag) { //check diagonal-right
			checks = 0; bson = 0;
			for(int ii = 0, jj = gameboard_board_size-1; ii < gameboard_board_size; ii++, jj--) {
					if(_Gameboard[ii][jj] == gameSymbol) {
						bson++;
					} else if(_Gameboard[ii][jj] == ' ') {
						checks = 1; bRow = ii; bCol = jj;
					}   if(bson == 2 && checks == 1) {
						Cpu_win_diag = true; break;
					}
				} 	}
       }

            if(!Cpu_win_row && !Cpu_win_col && !Cpu_win_diag) {
                return null;
            } else {     return _GameCells[bRow][bCol];   }
    }

    /**
     * Sets the screen background, COLOR_EFFECT_GLOW and the header label colors for a background
     * code from "0" to "8". The colors are reset to ice, ice and colorAccent first, so each case
     * lists only what differs. A code outside 0 to 8 falls back to "6", and a non-numeric one
     * throws in parseInt. The new glow shows on the board only when a separator or move glow next
     * runs.
     */
    public final void applyGroundTheme(String selected_theme) {
        LinearLayout landingView = findViewById(R.id.mainActivityLayout);
        int theme_code = Integer.parseInt(selected_theme);
        // Example: "12" parses to 12, out of range, so case "6" is used; "05" parses to 5, which
        // is in range, but it matches no case string and keeps the reset colors and the old
        // background.
        if(theme_code < 0 || theme_code > 8) {
            selected_theme = "6";//default
        }
		_ColorScheme.textColor = R.color.ice;
		_ColorScheme.accentColor = R.color.ice;
		_ColorScheme.highlightColor = R.color.colorAccent;

        switch(selected_theme)
		{
			case "0":
				landingView.setBackgroundResource(R.drawable.dark_wood_menu);
				COLOR_EFFECT_GLOW = R.color.warm;
	 			_ColorScheme.accentColor = R.color.ice;
				_ColorScheme.textColor = R.color.warm;
			break;

            case "1":
                landingView.setBackgroundResource(R.drawable.a3_black_hue);
                COLOR_EFFECT_GLOW = R.color.gray;
                _ColorScheme.accentColor = R.color.silver;
            break;

            case "2":
				landingView.setBackgroundResource(R.drawable.aa2_futuristic_temple_3d);
				COLOR_EFFECT_GLOW = R.color.hot;
				_ColorScheme.accentColor = R.color.ice;
				_ColorScheme.textColor = R.color.white;
            break;

			case "3":
            	landingView.setBackgroundResource(R.drawable.a4_neon_milkyway);
            	COLOR_EFFECT_GLOW = R.color.blue_neon;
				_ColorScheme.accentColor = R.color.silver;
        	break;

			case "4":
				landingView.setBackgroundResource(R.drawable.a2_warm_lime);
				COLOR_EFFECT_GLOW = R.color.warm;
				_ColorScheme.accentColor = R.color.ice;
				_ColorScheme.textColor = R.color.warm;
			break;

			case "5":
				landingView.setBackgroundResource(R.drawable.a5_purple_neon_3d);
				COLOR_EFFECT_GLOW = R.color.light_purple_neon;
				_ColorScheme.accentColor = R.color.ice;
				_ColorScheme.textColor = R.color.ice;
			break;
			case "6":
				landingView.setBackgroundResource(R.drawable.a6_gold_neon_3d);
				COLOR_EFFECT_GLOW = R.color.warm;
				_ColorScheme.accentColor = R.color.ice;
				_ColorScheme.textColor = R.color.silver;
			break;
			case "7":
				landingView.setBackgroundResource(R.drawable.a7_fractals);
				COLOR_EFFECT_GLOW = R.color.light_purple_neon;
				_ColorScheme.accentColor = R.color.ice;
				_ColorScheme.textColor = R.color.silver;
			break;
			case "8":
				landingView.setBackgroundResource(R.drawable.aa8_kids_abstract);
				COLOR_EFFECT_GLOW = R.color.light_purple_neon;
				_ColorScheme.accentColor = R.color.ice;
				_ColorScheme.textColor = R.color.silver;
			break;
			default:break;
		}

        // The colors are resource ids resolved here: the turn label gets textColor, the side names
        // and the draw label accentColor, and the three scores highlightColor, which no case
        // changes.
        TextView tmpText = findViewById(R.id.turn);
        tmpText.setTextColor(ContextCompat.getColor(this, _ColorScheme.textColor));

        tmpText = findViewById(R.id.player);
        tmpText.setTextColor(ContextCompat.getColor(this, _ColorScheme.accentColor));

		tmpText = findViewById(R.id.computer);
		tmpText.setTextColor(ContextCompat.getColor(this, _ColorScheme.accentColor));

        tmpText = findViewById(R.id.draw);
        tmpText.setTextColor(ContextCompat.getColor(this, _ColorScheme.accentColor));

        tmpText = findViewById(R.id.scorePlayer);
        tmpText.setTextColor(ContextCompat.getColor(this, _ColorScheme.highlightColor));

        tmpText = findViewById(R.id.scoreComputer);
        tmpText.setTextColor(ContextCompat.getColor(this, _ColorScheme.highlightColor));

        tmpText = findViewById(R.id.scoreDraw);
        tmpText.setTextColor(ContextCompat.getColor(this, _ColorScheme.highlightColor));
    }

    /**
     * Toggles clickability of every cell but keeps the listeners, unlike disableBoardClicks.
     */
    public void lockBoard(boolean lock) {
        for(int x = 0; x < gameboard_board_size; x++) {
            for(int y = 0; y < gameboard_board_size; y++) {
                _GameCells[x][y].setClickable(!lock);
            }
        }
    }

    /**
     * Minimax over the 3×3 board: +10 when XO_cpu has a line, -10 for XO_human, 0 for a full board
     * without one. The maximiser places XO_cpu and the minimiser XO_human in each blank, and every
     * move is undone, so the board is unchanged on return. Example: computer marks at (0,0) and
     * (0,1) with (0,2) blank score +10 once (0,2) is filled.
     */
    public final int minimax(char board[][], int depth, boolean isMax) {
        int score = evaluate(board);
        // If Maximizer has won the game return his/her evaluated score
        if (score == 10) return score;
        // If Minimizer has won the game return his/her evaluated score
        if (score == -10)  return score;
        // If there are no more moves and no winner then return 0
        if (!isMovesLeft(board)) return 0;
        // If this maximizer's move
        if (isMax)	{
            int best = -1000;
            // Traverse all cells
            for (int i = 0; i<3; i++) {
                for (int j = 0; j<3; j++) {
                        // Check if cell is empty
                    if (board[i][j]==' ') {
                        board[i][j] = XO_cpu;
                        best = Math.max( best, minimax(board, depth+1, !isMax) );
                        // Undo the move
                        board[i][j] = ' ';
                    }
                }
            }
            return best;
        }
        // If this minimizer's move
        else {
            int best = 1000;
            // Traverse all cells
            for (int i = 0; i<3; i++) {
                for (int j = 0; j<3; j++) {
                    // Check if cell is empty
                    if (board[i][j]==' ') {
						board[i][j] = XO_human;
                        best = Math.min(best, minimax(board, depth + 1, !isMax));
                        // Undo the move
                        board[i][j] = ' ';
                    }
                }
            }
            return best;
        }
    }

	/**
	 * True when any of the nine cells is blank.
	 */
	private boolean isMovesLeft(char board[][])
	{
		int emptyCells = 0;
		for (int i = 0; i<3; i++)
			for (int j = 0; j<3; j++)
				if (board[i][j]==' ') {
					emptyCells++;
				}
		return emptyCells > 0;
	}

    /**
     * Scores a position: +10 if some row, column or diagonal is all XO_cpu, -10 if all XO_human,
     * else 0. Three blanks also compare equal but match neither symbol, so the scan goes on past
     * them.
     */
    private int evaluate(char b[][])
    {	// Checking for Rows for X or O victory.
        for (int row = 0; row<3; row++) {
            if (b[row][0]==b[row][1] && b[row][1]==b[row][2]) {
                if (b[row][0]==XO_cpu) {    return +10; }
				else if (b[row][0]==XO_human) { return -10; }
            }
        }
        // Checking for Columns for X or O victory.
        for (int col = 0; col<3; col++)
        {
            if (b[0][col]==b[1][col] && b[1][col]==b[2][col])
            {
                if (b[0][col]==XO_cpu)   return +10;
                else if (b[0][col]==XO_human)   return -10;
            }
        }

        // Checking for Diagonals for X or O victory.
        if (b[0][0]==b[1][1] && b[1][1]==b[2][2]) {
            if (b[0][0]==XO_cpu) { return +10; }
            else if (b[0][0]==XO_human) { return -10; }
        }
        if (b[0][2]==b[1][1] && b[1][1]==b[2][0]) {
            if (b[0][2]==XO_cpu) { return +10; }
            else if (b[0][2]==XO_human) {   return -10; }
        }
        return 0;	// Else if none of them have won then return 0
    }

    /**
     * Row and column chosen by findBestMove; both stay -1 when no blank cell was found.
     */
    public class Move { public int row; public int col; }

    public class DialogState {
        public int index;
        public AlertDialog unlockDialog;
        public AlertDialog themeParkDialog;
    }

    /**
     * Holds color resource ids, not color values; applyGroundTheme fills them and resolves them
     * with ContextCompat.getColor.
     */
    public class ColorScheme  {
        public int textColor;
        public int accentColor;
        public int highlightColor;
    }
}
