/*
 * Runs a falling-block puzzle game inside an Android activity, built on a 26x16 grid of Cell
 * objects whose three-cell solid border surrounds a 20x10 playfield. A current Tetromino and a
 * Runnable tick posted on a Handler drive play: each tick drops the piece, locks it, clears full
 * rows and spawns the next piece. Gestures from a GestureDetectorCompat move, rotate, fast-drop or
 * pause the piece, each changing the grid through the same erase, place, check and restore steps.
 * redraw then paints the grid into a 400x800 bitmap used as the board view's background. onCreate
 * must build the piece types, bitmap, paint and sounds before startGame, which resets the grid
 * and, through setFastDrop, schedules the first tick; setFastDrop keeps a single tick pending.
 */
package com.cyvelia.cooltictac.tetris;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
import androidx.preference.PreferenceManager;

import app.tictac.dialogs.InterstitialAds;
import app.leaderboard.signin.GooglePlayGamesManager;
import app.tetris.effects.LeaveDialogCancelListener;
import app.tetris.effects.FallingObjectEffect;
import app.tetris.effects.HideEffect;
import app.tetris.effects.LeaderboardClickListener;
import app.tetris.effects.ShowInterstitialCancelListener;
import app.tetris.effects.StayInGameClickListener;
import app.tetris.effects.LeaveGameClickListener;
import app.tetris.effects.ScoreUpEffect;
import app.tetris.effects.ShowPopEffect;
import app.tetris.effects.SubmitScoreClickListener;
import app.tetris.effects.ZoomPopEffect;
import app.ui.material.UiHelpers;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.cyvelia.cooltictac.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as both gesture listener and double-tap listener for its own detector; only single tap,
 * fling and long press change anything, and the other callbacks return false or do nothing.
 */
public class Tetris_MainActivity extends AppCompatActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * Grid height including three solid border rows at top and bottom, leaving rows 3 to 22 (20
     * rows) as playfield; drawing divides 800 px by rows - 6 to get 40-px cells.
     */
    public int rows = 26;
    /**
     * Grid width including three border columns on each side, leaving columns 3 to 12 (10
     * columns); 400 px / (columns - 6) gives 40-px cells, matching the row height.
     */
    public int columns = 16;

    /**
     * Indexed board[row][column]; a cell's state is 0 or 1 between moves, and a sum above 1 while
     * a move is being checked signals an overlap.
     */
    public Cell[][] board;
    /**
     * Fixed 400x800 image the board is painted into; every drawing coordinate in this class
     * assumes that size.
     */
    public Bitmap boardBitmap;
    public Canvas boardCanvas;
    public Paint paint;
    public LinearLayout boardView;
    /**
     * One of the pieceTypes instances, not a copy; cells[i][j] maps to board[row + i - 1][column +
     * j - 1], and spawning the same type later reuses this object in whatever rotation it was
     * left.
     */
    public Tetromino currentPiece;
    public Random random;
    /**
     * Runs gameTick; setFastDrop removes pending ticks before posting, so only one drop chain runs
     * at a time.
     */
    public final Handler handler = new Handler();
    public Runnable gameTick;
    public GestureDetectorCompat gestureDetector;
    /**
     * paused stops drops but keeps the tick re-posting; running false ends the tick chain;
     * canControl gates gestures and is false between a landing and the next spawn; fastDrop
     * selects fastDropDelay for the next tick.
     */
    public boolean paused, running, canControl, fastDrop;
    public TextView scorePlusView, scoreView, highScoreView;
    /**
     * Sixteen shared piece templates filled in onCreate; spawnPiece picks among the first
     * speedTable[level][0] + 1 of them.
     */
    public final Tetromino[] pieceTypes =  new Tetromino[16];
    /**
     * Per level: highest piece index that may spawn, normal drop delay in ms, fast drop delay in
     * ms. Level 0 draws from pieces 0 to 4 at 600/50 ms; level 6 draws from all 16 at 400/40 ms.
     */
    public final int[][] speedTable = {
            {4, 600, 50}, {6, 600, 50}, {9,600,50}, {9, 500,40},{12,500,50},{12,400, 40},{15, 400, 40} };
    /**
     * maxLevel is the last row of speedTable; once it is reached, scoring no longer recomputes the
     * level or the delays.
     */
    public int level = 0, maxLevel = 6;
    /**
     * Overwritten from speedTable in onCreate and startGame, so these initial values never take
     * effect.
     */
    public int dropDelay = 500;
    public int fastDropDelay = 50;
    public int score;
    public int highScore = 0;
    /**
     * Points per cleared row before the triangular multiplier applied in the tick.
     */
    public int rowBonus = 10;
    /**
     * Consecutive ticks skipped by the stall rule; the check allows at most 2.
     */
    public int stallCount = 0;
    /**
     * Set once the current piece has fallen at least one row and cleared on spawn, so taps on a
     * freshly spawned piece never stall it.
     */
    public boolean movedDown = false;
    /**
     * Set by a rotation tap and consumed by the next tick's stall check.
     */
    public boolean tapPending;
    /**
     * Static, so it is shared by every instance of the activity; onBackPressed opens the leave
     * prompt only while it is false and sets it when the prompt opens.
     */
    public static boolean leaveDialogShown = false;
    /**
     * hitSound and winSound are created once in onCreate and released in onDestroy; each one-shot
     * effect elsewhere gets its own MediaPlayer that releases itself on completion.
     */
    public MediaPlayer hitSound = null, winSound;
    /**
     * musicOn mirrors the bkg_music_tetris preference and is flipped by onClicMusic.
     */
    public boolean highlightPass = true, musicOn = true;

    public InterstitialAds interstitialAds;


    /**
     * Looping background music; onStop releases it and sets it to null and onStart recreates it,
     * so every use checks for null.
     */
    public MediaPlayer bgMusic;

    // row offsets per move direction
    public final int[] rowStep = {-1, 0, 1, 0};
    // column offsets per move direction
    public final int[] columnStep = {0, 1, 0, -1};

    /**
     * Only builds the Random and the tick; the tick uses paint, board and views that exist only
     * after onCreate, so it must not be posted before startGame's setFastDrop.
     */
    public Tetris_MainActivity() {
        random = new Random();

        // Each run makes one step: while paused it only re-posts; otherwise it tries to drop the
        // piece one row, and on a blocked drop it locks the piece, scans for full rows and either
        // highlights, compacts or spawns, then schedules itself again unless the game ended.
        gameTick = new Runnable() {
            @Override
            public void run() {
                // Returning without posting ends the chain; startGame restarts it through
                // setFastDrop.
                if (!running) return;
                // Redrawing on each paused tick keeps the pause text on screen and the chain alive
                // for when play resumes.
                if (paused) {
                    redraw();
                    if (fastDrop)
                        handler.postDelayed(this, fastDropDelay);
                    else
                        handler.postDelayed(this, dropDelay);
                    return;
                }

                // Stall rule: a rotation tap since the last tick postpones the drop by one tick,
                // at most twice in a row. It applies only once the piece has moved down (movedDown).
                // A tick that does try the drop resets stallCount.
                boolean validMove;

                // implement stall mechanism before piece drops
                if (movedDown && tapPending && stallCount < 2) {

                    // A stalled tick counts as a successful move, so the else branch below
                    // re-posts with the normal or fast delay.
                    stallCount++;
                    tapPending = false;
                    validMove = true;

                } else {

                    stallCount = 0;
                    // Direction 2 is down; on failure tryMove leaves the board and the piece
                    // position as they were before the call.
                    validMove = tryMove(2, currentPiece);

                    if (validMove) {
                        movedDown = true;
                    }
                }

                if (!validMove) {

                    // highlightPass is false on the follow-up passes after a clear, so the landing
                    // sound plays only on the first pass of a landing.
                    if (highlightPass == true)
                        hitSound.start();

                    // Marks each filled footprint cell as landed, both on the board and in the
                    // piece's own cells.
                    int aRow = currentPiece.row;

                    for (int i = 1; i <= 4; i++, aRow++) {
                        int aCol = currentPiece.column;

                        for (int j = 1; j <= 4; j++, aCol++) {

                            if (currentPiece.cells[i][j].state == 1) {
                                board[aRow][aCol].kind = 2;
                                currentPiece.cells[i][j].kind = 2;
                            }
                        }
                    }

                    // Gestures are ignored until spawnPiece succeeds again.
                    canControl = false;



                    // highlightPass is the pass flag for row clearing. On the first landing pass
                    // it is true: full rows are highlighted and scored but left in place. It is
                    // then cleared (below), so the next landing pass compacts the rows instead. It
                    // is set back once a pass finds no full row.
                    boolean animate = highlightPass;

                    boolean fullRowFound = false;

                    ArrayList<Integer> filledRows = new ArrayList<>();
                    int fullCount = 0;

                    // Scans bottom-up from row 22 to row 3 over the 10 playfield columns. On a
                    // compaction pass each non-full row is copied down by the number of full rows
                    // already found below it: with rows 22 and 21 full, row 20 moves to 22 and row
                    // 19 to 21.
                    for (int aRow1 = rows - 4; aRow1 >= 3; aRow1--) {

                        boolean filled = true;

                        for (int aCol = 3; aCol < columns - 3; aCol++) {

                            // One empty cell marks the row as not full; the loop runs on without
                            // breaking.
                            if (board[aRow1][aCol].state == 0)
                                filled = false;
                        }

                        if (filled) /* found a full row */
                        {

                            fullRowFound = true;

                            fullCount++;

                            // Filled from the bottom up, so index 0 is always the lowest full row.
                            filledRows.add(aRow1);
                        }

                        else
                        {

                            if (!animate && fullCount != 0) {

                                for (int jj = 3; jj < columns - 3; jj++) {

                                    // Copies into new Cell objects so destination rows never share
                                    // cells with the source rows that are overwritten later in the
                                    // scan.
                                    board[aRow1 + fullCount][jj] =
                                            new Cell(board[aRow1][jj].state, board[aRow1][jj].color, board[aRow1][jj].kind);
                                }
                            }
                        }
                    }

                    // Highlight pass: repaints the board as redraw does but draws full rows with
                    // the square_pyramid block and white outlines, leaving the rows in place for
                    // the next pass.
                    if (animate && fullRowFound) {

                        paint.setColor(getResources().getColor(R.color.tetris_board_color));

                        // Each cell is 40 px square, so row r, column c is drawn from ((c - 3) *
                        // 40, (r - 3) * 40).
                        boardCanvas.drawRect(0, 0, 400, 800, paint);

                        // draw the grid lines
                        paint.setColor(getResources().getColor(R.color.tetris_grid_color));

                        for (int aRow1 = 0; aRow1 <= rows - 6; aRow1++)
                            boardCanvas.drawLine(0, (float) (800 / (rows - 6) * aRow1), 400, (float) (800 / (rows - 6) * aRow1), paint);

                        for (int aCol1 = 0; aCol1 <= columns - 6; aCol1++)
                            boardCanvas.drawLine((float) (400 / (columns - 6) * aCol1), 0, (float) (400 / (columns - 6) * aCol1), 800, paint);

                        for (int aRow2 = 3; aRow2 < rows - 3; aRow2++) {

                            for (int aCol2 = 3; aCol2 < columns - 3; aCol2++) {

                                if (board[aRow2][aCol2].state == 1) {

                                    Drawable block;

                                    block = getBlockDrawable(board[aRow2][aCol2].color);

                                    // Replaces the colored block for any cell lying in a full row.
                                    for (int fullRow : filledRows)
                                        if (aRow2 == fullRow)
                                            block = getResources().getDrawable(R.drawable.square_pyramid);

                                    block.setBounds(
                                            new Rect((aCol2 - 3) * (400 / (columns - 6)),
                                                     (aRow2 - 3) * (800 / (rows - 6)),
                                                     (aCol2 + 1- 3) * (400 / (columns - 6)),
                                                     (aRow2 + 1 - 3) * (800 / (rows - 6))));

                                    block.draw(boardCanvas);
                                }
                            }
                        }


                        // Outlines each filled cell in the board color to separate the blocks;
                        // cells in full rows get white outlines instead.
                        for (int aRow2 = 3; aRow2 < rows - 3; aRow2++) {
                            for (int aCol2 = 3; aCol2 < columns - 3; aCol2++) {

                                if (board[aRow2][aCol2].state == 1) {
                                    paint.setColor(getResources().getColor(R.color.tetris_board_color));

                                    for (int fullRow : filledRows)
                                        if (aRow2 == fullRow)
                                            paint.setColor(getResources().getColor(R.color.white));

                                    boardCanvas.drawLine((float) (400 / (columns - 6) * (aCol2 - 3)),
                                            (float) (800 / (rows - 6) * (aRow2 - 3)),
                                            (float) (400 / (columns - 6) * (aCol2 - 3)),
                                            (float) (800 / (rows - 6) * (aRow2 + 1 - 3)), paint);

                                    boardCanvas.drawLine((float) (400 / (columns - 6) * (aCol2 - 3)),
                                            (float) (800 / (rows - 6) * (aRow2 - 3)),
                                            (float) (400 / (columns - 6) * (aCol2 + 1 - 3)),
                                            (float) (800 / (rows - 6) * (aRow2 - 3)), paint);

                                    boardCanvas.drawLine((float) (400 / (columns - 6) * (aCol2 + 1 - 3)),
                                            (float) (800 / (rows - 6) * (aRow2 - 3)),
                                            (float) (400 / (columns - 6) * (aCol2 + 1 - 3)),
                                            (float) (800 / (rows - 6) * (aRow2 + 1 - 3)), paint);

                                    boardCanvas.drawLine((float) (400 / (columns - 6) * (aCol2 - 3)),
                                            (float) (800 / (rows - 6) * (aRow2 + 1 - 3)),
                                            (float) (400 / (columns - 6) * (aCol2 + 1 - 3)),
                                            (float) (800 / (rows - 6) * (aRow2 + 1 - 3)), paint);
                                }
                            }
                        }

                        // Setting a new BitmapDrawable makes the view show the repainted bitmap.
                        boardView.setBackgroundDrawable(new BitmapDrawable(boardBitmap));

                        // Syncs board cells with the current piece; no row is moved on this pass.
                        refreshBoard();

                        // compute player score

                        int newScore;

                        // Triangular scoring: 1 to 4 rows earn rowBonus times 1, 3, 6 or 10, so
                        // clearing 2 rows at score 90 gives 90 + 30 = 120.
                        if (animate && fullRowFound)
                            newScore = score + ((fullCount + 1) * fullCount) / 2 * rowBonus;
                        else
                            newScore = 0;

                        // Shows the gain, e.g. +30 for two rows.
                        scorePlusView.setText("+" + Integer.toString(newScore - score));

                        if (newScore > score) {

                            // Animates the displayed score from the old value to the new one over
                            // 1000 ms; score is overwritten only after the call.
                            UiHelpers.animateCounter(score, newScore, scoreView, "", 1000);

                            score = newScore;

                            int prevLevel = level;

                            // score already holds newScore here, so each band is 100 points wide:
                            // 120 gives level 1 and 650 gives level 6. newScore is always above
                            // the old score on this path, so the level never falls within a game.
                            if (level != maxLevel) {
                                if (newScore < 100)
                                    level = 0;
                                else if (newScore >= 100 && score < 200)
                                    level = 1;
                                else if (newScore >= 200 && score < 300)
                                    level = 2;
                                else if (newScore >= 300 && score < 400)
                                    level = 3;
                                else if (newScore >= 400 && score < 500)
                                    level = 4;
                                else if (newScore >= 500 && score < 600)
                                    level = 5;
                                else if (newScore >= 600)
                                    level = 6;

                                // New delays apply from the next scheduled tick.
                                dropDelay = speedTable[level][1];

                                fastDropDelay = speedTable[level][2];

                                // On a level rise, shows the level-up animation and text, plays
                                // winSound, and posts HideEffect with both views after 5000 ms.
                                if (prevLevel < level) {

                                    LottieAnimationView lottanimView = findViewById(R.id.lottanim_levelup);

                                    lottanimView.setVisibility(View.VISIBLE);

                                    lottanimView.playAnimation();

                                    TextView textView = findViewById(R.id.text_LevelUp);

                                    textView.setVisibility(View.VISIBLE);

                                    final Animation fadeIn = new AlphaAnimation(0f, 1f);

                                    final Animation fadeOut = new AlphaAnimation(1f, 0f);

                                    AnimationSet fade = new AnimationSet(false);
                                    fade.addAnimation(fadeIn);
                                    fade.addAnimation(fadeOut);
                                    textView.startAnimation(fade);

                                    fadeIn.setDuration(1200);
                                    fadeIn.setFillAfter(true);
                                    fadeOut.setDuration(1200);
                                    fadeOut.setFillAfter(true);
                                    // fadeIn keeps its default start offset of 0, so the text
                                    // fades in over the first 1200 ms, holds, then fades out from
                                    // 4200 ms to 5400 ms.
                                    fadeOut.setStartOffset(4200 + fadeIn.getStartOffset());

                                    // play sfx

                                    winSound.start();

                                    final Handler handler = new Handler();

                                    HideEffect hideEffect = new HideEffect(Tetris_MainActivity.this, lottanimView, textView);

                                    handler.postDelayed(hideEffect, 5000);


                                    // Marks the new level on the indicator row.
                                    updateLevelIndicators();
                                }
                            }
                        }

                        scorePlusView.setVisibility(View.VISIBLE);

                        // Clears any previous shoot animation before the view is repositioned.
                        scorePlusView.clearAnimation();

                        // filledRows is non-empty here because a full row was found. get(0) is the
                        // lowest full row.
                        int lastRow = filledRows.get(0);

                        int boardHeight = 800;

                        // Example: cellHeight = 800 / 20 = 40. On a 1920-px-high screen
                        // rowsVisibleInBoard = 48, so lastRow 22 gives targetY 1056 px.
                        int cellHeight = boardHeight / (rows - 6);
                        int rowsVisibleInBoard = getResources().getDisplayMetrics().heightPixels / cellHeight;
                        int targetY = lastRow * rowsVisibleInBoard;
                        int cellWidth = getResources().getDisplayMetrics().widthPixels / columns;

                        // On a 1080-px-wide screen cellWidth is 1080 / 16 = 67, so a piece at
                        // column 6 puts the label at x = 67 * 6 + 50 = 452.
                        final int targetX = (currentPiece.column > 0) ? (cellWidth * currentPiece.column + 50) : cellWidth;

                        scorePlusView.setX(targetX);
                        scorePlusView.setY(targetY);

                        Animation myAnimation = AnimationUtils.loadAnimation(Tetris_MainActivity.this, R.anim.anim_shoot_object);

                        scorePlusView.startAnimation(myAnimation);

                        final Handler handler = new Handler();

                        // The effect gets the same targetY and runs 700 ms later, the same delay
                        // the tick waits before its next pass.
                        FallingObjectEffect fallingScoreEffect = new FallingObjectEffect(Tetris_MainActivity.this, targetY);

                        handler.postDelayed(fallingScoreEffect, 700);

                        LottieAnimationView lottanimView = findViewById(R.id.lottanim_rowcomplete);

                        lottanimView.playAnimation();

                        // A fresh player per clear that releases itself when done, so overlapping
                        // clears never share one player.
                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.row_complete);
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();

                    } else {

                        // Compaction or no-clear pass: the scan already shifted the surviving rows
                        // down, so the top fullCount playfield rows, starting at row 3, still hold
                        // stale data and are reset to empty. With no full row fullCount is 0 and
                        // nothing is cleared.
                        for (int p = 0; p < fullCount; p++) {
                            int aRow2 = p + 3;

                            for (int q = 3; q < columns - 3; q++) {

                                board[aRow2][q] = new Cell();
                            }
                        }

                        refreshBoard();
                    }

                    // After a clear the tick returns in 700 ms without spawning, so the following
                    // pass compacts the rows and a later pass that finds no full row spawns the
                    // next piece.
                    if (fullRowFound) {

                        if (highlightPass==true)
                            highlightPass = false;

                        handler.postDelayed(this, 700);
                    } else {

                        scorePlusView.setVisibility(View.INVISIBLE);

                        scorePlusView.clearAnimation();

                        // Re-arms highlighting for the next landing.
                        highlightPass = true;

                        // false means no spawn position fitted within five tries, which ends the
                        // game.
                        canControl = spawnPiece();

                        movedDown = false;

                        if (!canControl) {

                            // running false makes the redraw below show game over, and the return
                            // skips re-posting, ending the tick chain.
                            running = false;

                            redraw();

                            return;
                        }

                        redraw();

                        if (fastDrop) {

                            fastDrop = false;


                            // validMove is always false on this path, so a new piece's first drop
                            // waits dropDelay plus 300 ms at levels 0 to 2 or plus 200 ms from
                            // level 3, e.g. 600 + 300 = 900 ms at level 0. Any fast drop is
                            // cancelled for the new piece.
                            handler.postDelayed(this, dropDelay + ((validMove == false) ? ((level < 3) ? 300 : 200) : 0));
                        } else
                            handler.postDelayed(this, dropDelay + ((validMove == false) ? ((level < 3) ? 300 : 200) : 0));
                    }

                } else {

                    // The piece moved down or the tick stalled, so it keeps falling at the fast or
                    // normal rate.
                    redraw();
                    if (fastDrop)
                        handler.postDelayed(this, fastDropDelay);
                    else
                        handler.postDelayed(this, dropDelay + ((validMove == false) ? ((level < 3) ? 300 : 200) : 0));
                }
            }
        };
    }

    // gives other classes access to the default back behaviour
    public static void callSuperOnBackPressed(Tetris_MainActivity activity) {
        // Goes straight to the framework's back handling, skipping this class's leave-prompt
        // logic.
        activity.superOnBackPressed();
    }

    /**
     * Deep copy of the whole grid, border included, into new Cell objects, so a snapshot is
     * unaffected by the in-place state sums that follow; both arrays must already be rows by
     * columns.
     */
    public final void copyBoard(Cell[][] from, Cell[][] to) {
        for (int aRow = 0; aRow < rows; aRow++)
            for (int aCol = 0; aCol < columns; aCol++) {

                to[aRow][aCol] = new Cell(from[aRow][aCol].state, from[aRow][aCol].color, from[aRow][aCol].kind);
            }
    }

    /**
     * Makes up to five attempts, each with a random piece from the current level's range turned 0
     * to 3 times right, placed at row 0, column (16 - 6) / 2 + 1 = 6. Within an attempt it tries
     * the footprint at row offsets 0 to 3 and keeps the first that overlaps nothing, the highest
     * fit below the solid top rows. Returns false once all five attempts fail.
     */
    public final boolean spawnPiece() {

        boolean addedOK = false;

        for (int z = 0; z < 5 && !addedOK; z++) {

            // speedTable[level][0] is an inclusive index, hence + 1: nextInt(5) at level 0 yields
            // pieces 0 to 4.
            currentPiece = pieceTypes[random.nextInt(speedTable[level][0] + 1)];

            // Rotations act on the shared instance, so they add to whatever turn it kept from its
            // last spawn.
            int rotateBy = random.nextInt(4);

            for (int i = 1; i <= rotateBy; i++)
                currentPiece.rotateRight();

            // Rows 0 to 2 are solid border, so a piece with a filled cell in cells row 1 can only
            // fit from offset 3 onward.
            currentPiece.row = 0;

            currentPiece.column = (columns - 6) / 2 + 1;

            // test if there is enough space to continue

            for (int i = 0; i <= 3 && addedOK == false; i++) {

                int aRow = currentPiece.row + i;
                int legalMove = 1;

                for (int ii = 1; ii <= 4; ii++, aRow++) {
                    int aCol = currentPiece.column;

                    for (int j = 1; j <= 4; j++, aCol++) {

                        // Adds the whole footprint, so a sum of 2 anywhere marks an overlap with
                        // the stack or border; summing continues after that, and the undo below
                        // subtracts the same whole footprint.
                        board[aRow][aCol].state += currentPiece.cells[ii][j].state;

                        if (board[aRow][aCol].state > 1)
                            legalMove = 0;
                    }
                }

                // undo the placement if the move is invalid

                if (legalMove == 0) {

                    aRow = currentPiece.row + i;

                    for (int ii = 1; ii <= 4; ii++, aRow++) {
                        int aCol = currentPiece.column;

                        for (int j = 1; j <= 4; j++, aCol++) {

                            board[aRow][aCol].state -= currentPiece.cells[ii][j].state;
                        }

                    }
                } else {

                    // Color and kind are copied only for filled cells; state was already added
                    // above.
                    addedOK = true;

                    aRow = currentPiece.row + i;

                    for (int ii = 1; ii <= 4; ii++, aRow++) {
                        int aCol = currentPiece.column;

                        for (int j = 1; j <= 4; j++, aCol++) {

                            if (currentPiece.cells[ii][j].state == 1) {

                                board[aRow][aCol].color = currentPiece.cells[ii][j].color;

                                board[aRow][aCol].kind = currentPiece.cells[ii][j].kind;
                            }
                        }
                    }
                    // Stores the offset that fitted so the piece's row matches what was placed.
                    currentPiece.row += i;

                    refreshBoard();
                }

            }
        }

        // Syncs the board even when nothing was placed, since every attempt's sums were undone.
        if (addedOK == false)
            refreshBoard();

        return addedOK;
    }

    /**
     * Brings the playfield in line with the current piece: empty cells get the board color and
     * kind 0; a kind-1 cell under an empty cell of the piece's footprint is cleared; a filled
     * kind-0 cell under a filled piece cell is replaced by that piece Cell itself, so board and
     * piece then share the object. Landed cells (kind 2) and the border are never touched.
     */
    public final void refreshBoard() {

        /* sync the playfield cells between rows 3 and rows - 3 with the current piece */
        for (int aRow = 3; aRow < rows - 3; aRow++)
            for (int aCol = 3; aCol < columns - 3; aCol++) {

                if (board[aRow][aCol].state == 0) {

                    board[aRow][aCol].color = R.color.tetris_board_color;

                    board[aRow][aCol].kind = 0;
                } else if (board[aRow][aCol].kind != 2) {

                    if (board[aRow][aCol].kind == 1) {
                        int ii = currentPiece.row;

                        for (int i = 1; i <= 4; i++, ii++) {
                            int jj = currentPiece.column;

                            for (int j = 1; j <= 4; j++, jj++) {

                                if (ii == aRow && jj == aCol) {

                                    if (currentPiece.cells[i][j].state == 0) {

                                        board[aRow][aCol] = new Cell();
                                    }
                                }
                            }
                        }
                    } else if (board[aRow][aCol].kind == 0) {
                        int ii = currentPiece.row;

                        for (int i = 1; i <= 4; i++, ii++) {
                            int jj = currentPiece.column;

                            for (int j = 1; j <= 4; j++, jj++) {

                                if (ii == aRow && jj == aCol) {

                                    if (currentPiece.cells[i][j].state == 1) {

                                        board[aRow][aCol] = currentPiece.cells[i][j];
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Resets level, delays, score and the visible indicators, rebuilds the grid with its solid
     * border, spawns the first piece and starts the tick. Runs at launch and when a tap restarts
     * after game over; it removes no pending tick itself and leaves that to setFastDrop at the
     * end.
     */
    public void startGame() {

        interstitialAds.loadInterstitial();

        level = 0;

        dropDelay = speedTable[level][1];

        fastDropDelay = speedTable[level][2];

        updateLevelIndicators();

        TextView textView;

        textView = findViewById(R.id.game_over_textview);

        textView.setVisibility(View.INVISIBLE);

        textView = findViewById(R.id.game_over_textview2);

        textView.setVisibility(View.INVISIBLE);

        ImageView imgView;

        imgView = findViewById(R.id.game_play);

        imgView.setVisibility(View.GONE);

        imgView = findViewById(R.id.game_pause);

        imgView.setVisibility(View.VISIBLE);

        score = 0;

        // Looked up again on each start; the scoring animation later writes to the same view.
        scoreView = findViewById(R.id.game_score_textview);

        scoreView.setText((Integer.toString(score)));

        // piece elements codes
        // state = 0 if no element, 1 if there is.
        // color = color of element
        // kind = type of cell if 0 or 1, 2 if landed

        // initialize game board
        board = new Cell[rows][];

        for (int i = 0; i < rows; i++) {
            board[i] = new Cell[columns];
            for (int j = 0; j < columns; j++) {
                board[i][j] = new Cell();
            }
        }

        // rows backbone
        for (int i = 0; i < columns; i++) {
            // Rows 0 to 2 and rows - 3 to rows - 1 become filled cells, so any move into them sums
            // above 1 and fails.
            for (int j = 0; j <= 2; j++)
                board[j][i] = new Cell(1, getResources().getColor(R.color.tetris_board_color));

            for (int j = rows - 3; j < rows; j++)
                board[j][i] = new Cell(1, getResources().getColor(R.color.tetris_board_color));
        }

        // columns backbone
        for (int i = 0; i < rows; i++) {
            // The same for columns 0 to 2 and columns - 3 to columns - 1, leaving an empty 20x10
            // playfield.
            for (int j = 0; j <= 2; j++)
                board[i][j] = new Cell(1, getResources().getColor(R.color.tetris_board_color));

            for (int j = columns - 3; j < columns; j++)
                board[i][j] = new Cell(1, getResources().getColor(R.color.tetris_board_color));
        }

        // Keeps state and color of each playfield cell in row rows - 4 and sets kind 2; state
        // stays 0, so pieces can still enter the row.
        for (int aCol = 3; aCol < columns - 3; aCol++)
            board[rows - 4][aCol] = new Cell(board[rows - 4][aCol].state, board[rows - 4][aCol].color, 2);


        // canControl follows whether the first spawn succeeded.
        canControl = spawnPiece();
        running = true;
        paused = false;
        // Game over paused the music.
        if (musicOn && bgMusic != null)
            bgMusic.start();
        redraw();
        // Cancels any tick still pending and posts the first one after dropDelay.
        setFastDrop(false);
    }

    /**
     * Moves p one step in direction 0 up, 1 right, 2 down or 3 left. The piece is
     * erased and its whole 4x4 footprint is added at the new spot. Any cell whose state then sums
     * above 1 overlaps the stack or the border. In that case the snapshot is restored and false is
     * returned, with p's position unchanged. Empty footprint cells add 0, so they may lie on the
     * border.
     */
    public final boolean tryMove(int direction, Tetromino p) {

        // Snapshot used to undo the whole move on collision.
        Cell[][] oldBoard = new Cell[rows][];

        for (int i = 0; i < rows; i++)
            oldBoard[i] = new Cell[columns];


        copyBoard(board, oldBoard);

        // erase piece from current board
        int aRow = p.row;
        // Only filled piece cells are erased, at the position from before the move.
        for (int i = 1; i <= 4; i++, aRow++) {
            int aCol = p.column;
            for (int j = 1; j <= 4; j++, aCol++)
                if (p.cells[i][j].state == 1)
                    board[aRow][aCol] = new Cell();
        }

        // place the moved piece on the board
        aRow = p.row + rowStep[direction];

        for (int i = 1; i <= 4; i++, aRow++) {
            int aCol = p.column + columnStep[direction];

            for (int j = 1; j <= 4; j++, aCol++) {
                // Empty footprint cells add 0 and filled ones add 1.
                board[aRow][aCol].state += p.cells[i][j].state;

                if (p.cells[i][j].state == 1) {

                    board[aRow][aCol].color = p.cells[i][j].color;

                    board[aRow][aCol].kind = p.cells[i][j].kind;
                }

                if (board[aRow][aCol].state > 1) {


                    // Restores every cell, including those already changed in this loop, then
                    // syncs with the piece at its unchanged position.
                    copyBoard(oldBoard, board);

                    refreshBoard();


                    return false;
                }
            }
        }

        // The position changes only after the whole footprint has fitted.
        p.row += rowStep[direction];

        p.column += columnStep[direction];

        // re-add the moved piece to board
        refreshBoard();

        return true;
    }

    public void redraw() {

        paint.setColor(getResources().getColor(R.color.tetris_board_color));

        boardCanvas.drawRect(0, 0, 400, 800, paint);

        // draw the grid lines
        paint.setColor(getResources().getColor(R.color.tetris_grid_color));

        for (int aRow = 0; aRow <= rows - 6; aRow++)
            boardCanvas.drawLine(0, (float) (800 / (rows - 6) * aRow), 400, (float) (800 / (rows - 6) * aRow), paint);

        for (int aCol = 0; aCol <= columns - 6; aCol++)
            boardCanvas.drawLine((float) (400 / (columns - 6) * aCol), 0, (float) (400 / (columns - 6) * aCol), 800, paint);


        for (int aRow = 3; aRow < rows - 3; aRow++) {
            for (int aCol = 3; aCol < columns - 3; aCol++) {

                if (board[aRow][aCol].state == 1) {

                    Drawable block;

                    block = getBlockDrawable(board[aRow][aCol].color);

                    // Integer math gives 400 / 10 = 40 and 800 / 20 = 40, so column 5, row 7 fills
                    // (80, 160) to (120, 200).
                    block.setBounds(new Rect(
                            (400 / (columns - 6) * (aCol - 3)),
                            (800 / (rows - 6) * (aRow - 3)),
                            (400 / (columns - 6) * (aCol + 1 - 3)),
                            (800 / (rows - 6) * (aRow + 1 - 3))));

                    block.draw(boardCanvas);
                }
            }
        }

        for (int aRow = 3; aRow < rows - 3; aRow++) {
            for (int aCol = 3; aCol < columns - 3; aCol++) {
                if (board[aRow][aCol].state == 1) {

                    paint.setColor(getResources().getColor(R.color.tetris_board_color));

                    boardCanvas.drawLine((float) (400 / (columns - 6) * (aCol - 3)),
                            (float) (800 / (rows - 6) * (aRow - 3)),
                            (float) (400 / (columns - 6) * (aCol - 3)),
                            (float) (800 / (rows - 6) * (aRow + 1 - 3)), paint);

                    boardCanvas.drawLine((float) (400 / (columns - 6) * (aCol - 3)),
                            (float) (800 / (rows - 6) * (aRow - 3)),
                            (float) (400 / (columns - 6) * (aCol + 1 - 3)),
                            (float) (800 / (rows - 6) * (aRow - 3)), paint);

                    boardCanvas.drawLine((float) (400 / (columns - 6) * (aCol + 1 - 3)),
                            (float) (800 / (rows - 6) * (aRow - 3)),
                            (float) (400 / (columns - 6) * (aCol + 1 - 3)),
                            (float) (800 / (rows - 6) * (aRow + 1 - 3)), paint);

                    boardCanvas.drawLine((float) (400 / (columns - 6) * (aCol - 3)),
                            (float) (800 / (rows - 6) * (aRow + 1 - 3)),
                            (float) (400 / (columns - 6) * (aCol + 1 - 3)),
                            (float) (800 / (rows - 6) * (aRow + 1 - 3)), paint);
                }
            }
        }

        // Each call made while running is false replays the game-over sound and dialog and saves
        // the score, so only the tick that ends the game calls this then.
        if (!running) {

            if (bgMusic != null) {

                // Pauses rather than stops, so startGame can start the same player again.
                bgMusic.pause();
            }


            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.tetris_gameover);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();

            TextView textView = findViewById(R.id.game_over_textview);

            textView.setVisibility(View.VISIBLE);

            textView = findViewById(R.id.game_over_textview2);

            textView.setVisibility(View.VISIBLE);

            int prevHighScore = highScore;

            // The returned value becomes highScore; below, a rise over prevHighScore is treated as
            // a new record.
            highScore = UiHelpers.storeMaxInt(this, "tetris_high_score", score);

            highScoreView.setText(Integer.toString(highScore));

            // Hidden while the stored high score is 0.
            if (highScore == 0)
                highScoreView.setVisibility(View.INVISIBLE);
            else
                highScoreView.setVisibility(View.VISIBLE);

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

            // Inflated with the content view as parent for layout parameters but not attached; the
            // dialog attaches it.
            View dialogView = LayoutInflater.from(this).inflate(
                    R.layout.common_game_over,
                    findViewById(android.R.id.content),
                    false
            );

            builder.setView(dialogView);

            TextView dialogScoreView = dialogView.findViewById(R.id.score);
            TextView dialogHighScoreView = dialogView.findViewById(R.id.high_score);
            TextView newHighScoreView = dialogView.findViewById(R.id.new_high_score);

            // Revealed later by the new-record effects.
            newHighScoreView.setVisibility(View.INVISIBLE);

            dialogScoreView.setText(Integer.toString(score));

            AlertDialog alertDialog = builder.create();

            alertDialog.setOnCancelListener(new ShowInterstitialCancelListener(this));

            Button showLeaderboard = dialogView.findViewById(R.id.showLeaderboard);
            showLeaderboard.setOnClickListener(new LeaderboardClickListener(this));

            Button buttonSubmitScore = dialogView.findViewById(R.id.submitScore);
            TextView infoSubmitScore = dialogView.findViewById(R.id.submitScoreInfo);

            // The submit controls start hidden and appear only when the player is not signed in
            // and the score is a new record.
            buttonSubmitScore.setVisibility(View.GONE);
            infoSubmitScore.setVisibility(View.GONE);

            GooglePlayGamesManager playGamesManager = new GooglePlayGamesManager(Tetris_MainActivity.this, 103);

            // When signed in the score is sent right away, so no submit button is shown.
            if(playGamesManager.isSignedIn())
            {
                playGamesManager.signInAndSubmitScore(R.string.leaderboard_tetris,score);
            }
            else if(highScore > prevHighScore)
            {
                buttonSubmitScore.setVisibility(View.VISIBLE);
                infoSubmitScore.setVisibility(View.VISIBLE);

                buttonSubmitScore.setOnClickListener(new SubmitScoreClickListener(this,alertDialog));

            }


            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            // Sets the dialog's enter and exit animation before it is shown.
            wlp.windowAnimations = R.style.Animation_Entry_FadeIn_Exit_SlidingOut;

            alertDialog.show();

            UiHelpers.animateCounter(0, score, dialogScoreView, "", 1500);


            MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.score_up);

            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();


            // Staged reveal of a new record: high-score counter at 1000 ms, zoom effect at 2500 ms
            // and label pop at 3000 ms, each posted on its own Handler.
            if (highScore > prevHighScore) {

                final Handler handler = new Handler();

                ScoreUpEffect effect = new ScoreUpEffect(Tetris_MainActivity.this,highScore,dialogHighScoreView);

                handler.postDelayed(effect, 1000);

                final Handler handler2 = new Handler();

                ZoomPopEffect zoomPopEffect = new ZoomPopEffect(Tetris_MainActivity.this,dialogHighScoreView,newHighScoreView);

                handler2.postDelayed(zoomPopEffect, 2500);

                final Handler handler3 = new Handler();

                ShowPopEffect showPopEffect = new ShowPopEffect(Tetris_MainActivity.this,newHighScoreView);

                handler3.postDelayed(showPopEffect, 3000);


            } else {

                // With no new record the dialog shows the stored high score at once.
                dialogHighScoreView.setText(Integer.toString(highScore));
            }

        } else if (paused) {

            paint.setColor(Color.WHITE);

            paint.setTextAlign(Paint.Align.CENTER);

            paint.setTextSize(40);

            boardCanvas.drawText(getResources().getString(R.string.game_paused), 200, 400, paint);


            paint.setTextSize(30);

            boardCanvas.drawText(getResources().getString(R.string.swipe_to_continue), 200, 460, paint);

            // Runs on every paused tick, so the music stays paused.
            if (bgMusic != null && bgMusic.isPlaying())
                bgMusic.pause();
        }

        boardView.setBackgroundDrawable(new BitmapDrawable(boardBitmap));
    }

    /**
     * Maps a color resource id stored in a cell to its block image; any other value, including the
     * board color, falls back to redblock.
     */
    public final Drawable getBlockDrawable(int color) {

        Drawable block = getResources().getDrawable(R.drawable.redblock);

        switch (color) {
            case R.color.tetris_yellow:
                block = getResources().getDrawable(R.drawable.tetris_yellowblock);
                break;

            case R.color.tetris_blue:
                block = getResources().getDrawable(R.drawable.tetris_blueblock);
                break;

            case R.color.tetris_red:
                block = getResources().getDrawable(R.drawable.tetris_redblock);
                break;

            case R.color.tetris_white:
                block = getResources().getDrawable(R.drawable.tetris_whiteblock);
                break;

            case R.color.tetris_orange:
                block = getResources().getDrawable(R.drawable.tetris_orangeblock);
                break;

            case R.color.tetris_green:
                block = getResources().getDrawable(R.drawable.tetris_greenblock);
                break;

            case R.color.tetris_cyan:
                block = getResources().getDrawable(R.drawable.tetris_cyanblock);
                break;

            case R.color.tetris_brown:
                block = getResources().getDrawable(R.drawable.brickblock);
                break;

            default:
                break;
        }

        return block;
    }

    /**
     * Always removes pending ticks first, so a call from a gesture or from startGame leaves one
     * tick scheduled, posted after the fast or normal delay. The fast case also plays a one-shot
     * sound that releases itself.
     */
    public void setFastDrop(boolean fast) {
        handler.removeCallbacks(gameTick);
        fastDrop = fast;
        if (fast) {
            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.drag_fast);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
            handler.postDelayed(gameTick, fastDropDelay);
        } else {
            handler.postDelayed(gameTick, dropDelay);
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * A tap restarts after game over, cancels an active fast drop, or turns the piece: left half
     * of the screen anticlockwise, right half clockwise. A turn erases the piece, rotates it in
     * place at the same row and column and re-adds it; on any overlap the snapshot is restored and
     * the opposite rotation undoes the turn.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {

        if (!running) {

            startGame();
            return true;
        }

        // Taps while paused or between a landing and the next spawn are ignored and reported as
        // unhandled.
        if (paused || !canControl)
            return false;

        // A tap during fast drop only cancels it and does not rotate.
        if (fastDrop) {

            setFastDrop(false);

            return true;
        } else {

            Display display = getWindowManager().getDefaultDisplay();

            Point size = new Point();

            display.getSize(size);

            float displayWidth = size.x;

            float xPressed = event.getX();

            Tetromino p = currentPiece;

            if (p.rotatable) {

                // Feeds the tick's stall rule even when the turn below turns out blocked.
                tapPending = true;

                // Compares against the default display width, e.g. a tap at x = 500 on a 1080-px
                // screen counts as the left half.
                if (xPressed <= displayWidth / 2) {

                    // anti-clockwise rotation

                    Cell[][] oldBoard = new Cell[rows][];
                    for (int aRow = 0; aRow < rows; aRow++)
                        oldBoard[aRow] = new Cell[columns];

                    copyBoard(board, oldBoard);

                    // erase piece from current board
                    int aRow = p.row;

                    for (int i = 1; i <= 4; i++, aRow++) {
                        int aCol = p.column;

                        for (int j = 1; j <= 4; j++, aCol++)
                            if (p.cells[i][j].state == 1)
                                board[aRow][aCol] = new Cell();
                    }

                    // make new board for rotated piece
                    p.rotateLeft();

                    aRow = p.row;

                    for (int i = 1; i <= 4; i++, aRow++) {
                        int aCol = p.column;

                        for (int j = 1; j <= 4; j++, aCol++) {

                            board[aRow][aCol].state += p.cells[i][j].state;

                            if (p.cells[i][j].state == 1) {

                                board[aRow][aCol].color = p.cells[i][j].color;

                                board[aRow][aCol].kind = p.cells[i][j].kind;
                            }

                            // On overlap the snapshot is restored and rotateRight exactly reverses
                            // rotateLeft, so piece and board are as before the tap.
                            if (board[aRow][aCol].state > 1) {

                                copyBoard(oldBoard, board);

                                p.rotateRight();

                                refreshBoard();

                                redraw();

                                return true;
                            }
                        }
                    }

                    // re-add the rotated piece to board

                    refreshBoard();

                    redraw();

                } else {

                    // clockwise rotation

                    Cell[][] oldBoard = new Cell[rows][];
                    for (int aRow = 0; aRow < rows; aRow++)
                        oldBoard[aRow] = new Cell[columns];

                    copyBoard(board, oldBoard);

                    // erase piece from current board
                    int aRow = p.row;

                    for (int i = 1; i <= 4; i++, aRow++) {
                        int aCol = p.column;

                        for (int j = 1; j <= 4; j++, aCol++)
                            if (p.cells[i][j].state == 1)
                                board[aRow][aCol] = new Cell();
                    }

                    // make new board for rotated piece
                    p.rotateRight();

                    aRow = p.row;

                    for (int i = 1; i <= 4; i++, aRow++) {
                        int aCol = p.column;

                        for (int j = 1; j <= 4; j++, aCol++) {
                            board[aRow][aCol].state += p.cells[i][j].state;
                            if (p.cells[i][j].state == 1) {
                                board[aRow][aCol].color = p.cells[i][j].color;

                                board[aRow][aCol].kind = p.cells[i][j].kind;
                            }
                            // The same undo as the left case, with rotateLeft reversing
                            // rotateRight.
                            if (board[aRow][aCol].state > 1) {
                                copyBoard(oldBoard, board);
                                p.rotateLeft();
                                refreshBoard();
                                redraw();
                                return true;
                            }
                        }
                    }
                    refreshBoard();
                    // re-add the rotated piece to board
                    redraw();
                }
                return true;
            }
        }
        // A non-rotatable piece consumes the tap without any change.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    /**
     * The swipe direction picks the action: up toggles pause, right and left move one column, down
     * starts fast drop. Any exception thrown while handling the swipe is caught and ignored, and
     * the fling is still reported as handled.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if (!running)
            return false;

        try {
            float startX = e1.getX(), startY = e1.getY();
            float endX = e2.getX(), endY = e2.getY();

            // Y is negated because screen y grows downward; adding PI, then 180 degrees, then mod
            // 360 turns atan2's (-180, 180] into [0, 360) with right 0, up 90, left 180, down 270.
            // A straight downward swipe gives -90 degrees, so (90 + 180) % 360 = 270.
            double angle = ( (Math.atan2(startY - endY, endX - startX) + Math.PI) * 180 / Math.PI + 180) % 360;

            if (isAngleInRange(angle, 45, 135)) {

                if (paused)
                    setPaused(false);
                else
                    setPaused(true);
            } else if (isAngleInRange(angle, 0, 45) || isAngleInRange(angle, 315, 360)) {

                if (paused || !canControl)
                    return false;

                // Direction 1 is right; the result is ignored because a blocked move leaves the
                // board as it was.
                tryMove(1, currentPiece);

                redraw();

            } else if (isAngleInRange(angle, 225, 315)) {

                if (paused || !canControl)
                    return false;

                // Fast drop restarts the tick with fastDropDelay.
                setFastDrop(true);
            } else {
                // The remaining range, 135 to 225 degrees, moves left.
                if (paused || !canControl)
                    return false;

                tryMove(3, currentPiece);

                redraw();
            }
        } catch (Exception e) {


        }

        return true;
    }

    /**
     * A long press toggles pause like an upward swipe.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (!running)
            return;

        if (paused)
            setPaused(false);
        else
            setPaused(true);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * Half-open range, so a boundary angle falls only in the range that starts there: 45 degrees
     * toggles pause rather than moving right.
     */
    public final boolean isAngleInRange(double angle, float startAngle, float endAngle) {
        return angle >= startAngle && angle < endAngle;
    }

    /**
     * Swaps the play and pause buttons, pauses the music or resumes it when musicOn is set, and
     * redraws so the pause overlay appears or disappears at once; the tick keeps running and reads
     * paused.
     */
    public final void setPaused(boolean p) {

        if (p) {

            paused = true;

            ImageView imgView = findViewById(R.id.game_play);

            imgView.setVisibility(View.VISIBLE);

            imgView = findViewById(R.id.game_pause);

            imgView.setVisibility(View.GONE);

            if (bgMusic != null && bgMusic.isPlaying())
                bgMusic.pause();

        }

        else {

            paused = false;

            ImageView imgView = findViewById(R.id.game_play);
            imgView.setVisibility(View.GONE);

            imgView = findViewById(R.id.game_pause);
            imgView.setVisibility(View.VISIBLE);

            if (musicOn == true) {
                if (bgMusic != null && !bgMusic.isPlaying()) {

                    bgMusic.start();
                }
            }
        }

        redraw();
    }

    /**
     * Finds views level_0 to level_<maxLevel> by resource name: levels below the current one
     * green, the current one orange, later ones gray. The layout needs one such id per level.
     */
    public final void updateLevelIndicators() {
        for (int i = 0; i <= maxLevel; i++) {

            String img_name = "level_" + i;

            ImageView imgView = findViewById(getResources().getIdentifier(img_name, "id", getPackageName()));

            if (i < level)
                imgView.setImageResource(R.drawable.greenblock);

            else if (i == level)
                imgView.setImageResource(R.drawable.tetris_orangeblock);
            else
                imgView.setImageResource(R.drawable.grayblock);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector, which calls back into this class's gesture
        // methods.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * Outside a game, back finishes the activity; during a game it pauses and shows the leave
     * prompt with its leave, stay and cancel listeners. While leaveDialogShown is true, further
     * back presses do nothing.
     */
    @Override
    public void onBackPressed() {

        if (leaveDialogShown == false) {

            if (running == false) {
                finish();
            } else {

                if (running) {

                    setPaused(true);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

                View dialogView = LayoutInflater.from(this).inflate(
                        R.layout.warn_leave_game,
                        findViewById(android.R.id.content),
                        false
                );

                builder.setView(dialogView);

                AlertDialog alertDialog = builder.create();

                Button leaveButton = dialogView.findViewById(R.id.imgBtnYes);
                leaveButton.setOnClickListener(new LeaveGameClickListener(Tetris_MainActivity.this,alertDialog));

                Button stayButton = dialogView.findViewById(R.id.imgBtnNo);
                stayButton.setOnClickListener(new StayInGameClickListener(Tetris_MainActivity.this,alertDialog));

                alertDialog.setOnCancelListener(new LeaveDialogCancelListener(Tetris_MainActivity.this));

                Window window = alertDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.windowAnimations = R.style.Animation_Entry_FadeIn_Exit_SlidingOut;

                alertDialog.show();
                // Set after show; it stays true until code outside this method clears it.
                leaveDialogShown = true;
            }
        }
    }

    /**
     * Ignored when no game is running, unlike onClickPlayGame.
     */
    public void onClickPauseGame(View view) {
        if (!running)
            return;

        setPaused(true);
    }

    /**
     * Resumes as setPaused(false) does, but hides the tapped view itself and does not check
     * running.
     */
    public void onClickPlayGame(View view) {
        view.setVisibility(View.GONE);

        ImageView pauseButton = findViewById(R.id.game_pause);
        pauseButton.setVisibility(View.VISIBLE);
        paused = false;

        if (musicOn == true) {
            if (bgMusic != null && !bgMusic.isPlaying()) {

                bgMusic.start();
            }
        }

        redraw();
    }

    /**
     * Takes the same path as the back button.
     */
    public void onClickHome(View view) {

        onBackPressed();
    }


    /**
     * Flips musicOn, updates the icon, saves it under bkg_music_tetris (read again in onCreate and
     * onResume) and starts or pauses the player to match.
     */
    public void onClicMusic(View view) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (musicOn == true)
            musicOn = false;
        else
            musicOn = true;

        setMusicIcon();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("bkg_music_tetris", musicOn);
        editor.apply();

        if (musicOn) {
            if (bgMusic != null && !bgMusic.isPlaying()) {

                bgMusic.start();
            }
        } else {
            if (bgMusic != null && bgMusic.isPlaying()) {

                bgMusic.pause();
            }
        }
    }


    /**
     * Builds everything the tick and gestures rely on (bitmap, canvas, paint, board view size,
     * detector, sounds, piece types) before calling startGame, which needs all of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tetris_activity_game);

        musicOn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("bkg_music_tetris", true);

        level = 0;

        dropDelay = speedTable[level][1];

        fastDropDelay = speedTable[level][2];

        boardBitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        boardCanvas = new Canvas(boardBitmap);

        paint = new Paint();

        // size the game board to the screen

        int adHeight = UiHelpers.getAdHeightForScreen(this);

        // Height taken from the screen for the ad and the rest of the layout, scaled by density:
        // adHeight 50 at density 2.75 gives 165 * 2.75 = 453.75 px, so a 2000-px screen leaves a
        // board 1546 px high and 773 px wide.
        float xtraheight = (adHeight + 105 + 10) * getResources().getDisplayMetrics().density;

        int height = Math.round(getResources().getDisplayMetrics().heightPixels - xtraheight);
        // Half the height keeps the view at the bitmap's 1:2 ratio.
        int width = height / 2;

        boardView = findViewById(R.id.game_board);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        boardView.setLayoutParams(params);

        TextView textView;

        textView = findViewById(R.id.text_LevelUp);

        textView.setVisibility(View.GONE);

        scorePlusView = findViewById(R.id.score_plus);

        scorePlusView.setVisibility(View.INVISIBLE);

        canControl = false;

        gestureDetector = new GestureDetectorCompat(this, this);
        // Double-tap callbacks come here as well, and all of them return false.
        gestureDetector.setOnDoubleTapListener(this);

        hitSound = MediaPlayer.create(getApplicationContext(), R.raw.tetris_hit_floor2);

        bgMusic = MediaPlayer.create(this, R.raw.carribean_bkg_edit);
        bgMusic.setVolume(0.5f, 0.5f);
        bgMusic.setLooping(true);

        winSound = MediaPlayer.create(getApplicationContext(), R.raw.win_player);

        // piece elements codes

        int[][] cell = new int[5][5];

        // One 5x5 map is reused for every piece: rows and columns 1 to 4 hold the shape and index
        // 0 is never set. Each shape is set, copied by the Tetromino constructor, then cleared
        // before the next.
        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 5; j++)
                cell[i][j] = 0;

        cell[1][2] = cell[1][3] = cell[2][3] = cell[3][3] = 1;

        // Kind 1 marks cells of a falling piece; the constructor without the flag makes the piece
        // rotatable.
        pieceTypes[0] = new Tetromino(cell, R.color.tetris_brown, 1);

        cell[1][2] = cell[1][3] = cell[2][3] = cell[3][3] = 0;

        cell[1][2] = cell[2][2] = cell[3][2] = cell[4][2] = 1;

        pieceTypes[1] = new Tetromino(cell, R.color.tetris_blue, 1);

        cell[1][2] = cell[2][2] = cell[3][2] = cell[4][2] = 0;

        cell[2][2] = cell[2][3] = cell[3][3] = cell[3][2] = 1;

        // The 2x2 square is built non-rotatable, as are the single cell, the 3x3 block and the
        // plus shape.
        pieceTypes[2] = new Tetromino(cell, R.color.tetris_red, 1, false);

        cell[2][2] = cell[2][3] = cell[3][3] = cell[3][2] = 0;

        cell[2][2] = 1;

        pieceTypes[3] = new Tetromino(cell, R.color.tetris_white, 1, false);

        cell[2][2] = 0;

        cell[1][3] = cell[2][3] = cell[3][3] = cell[3][2] = 1;

        pieceTypes[4] = new Tetromino(cell, R.color.tetris_yellow, 1);

        cell[1][3] = cell[2][3] = cell[3][3] = cell[3][2] = 0;

        cell[2][2] = cell[2][3] = cell[3][2] = 1;
        pieceTypes[5] = new Tetromino(cell, R.color.tetris_white, 1, true);

        cell[2][2] = cell[2][3] = cell[3][2] = 0;

        cell[1][2] = cell[2][2] = cell[2][3] = cell[3][2] = 1;

        pieceTypes[6] = new Tetromino(cell, R.color.tetris_orange, 1);

        cell[1][2] = cell[2][2] = cell[2][3] = cell[3][2] = 0;

        cell[1][2] = cell[2][2] = cell[3][2] = cell[1][3] = cell[3][3] = 1;

        pieceTypes[7] = new Tetromino(cell, R.color.tetris_white, 1, true);

        cell[1][2] = cell[2][2] = cell[3][2] = cell[1][3] = cell[3][3] = 0;

        cell[2][1] = cell[2][2] = cell[3][2] = cell[3][3] = 1;

        pieceTypes[8] = new Tetromino(cell, R.color.tetris_green, 1);

        cell[2][1] = cell[2][2] = cell[3][2] = cell[3][3] = 0;

        cell[1][2] = cell[2][2] = cell[2][3] = cell[3][3] = 1;

        pieceTypes[9] = new Tetromino(cell, R.color.tetris_cyan, 1);

        cell[1][2] = cell[2][2] = cell[2][3] = cell[3][3] = 0;

        cell[1][1] = cell[1][2] = cell[2][2] = cell[1][3] = cell[2][3] = cell[3][3] = 1;

        pieceTypes[10] = new Tetromino(cell, R.color.tetris_white, 1, true);

        cell[1][1] = cell[1][2] = cell[2][2] = cell[1][3] = cell[2][3] = cell[3][3] = 0;

        for (int i = 1; i <= 3; i++)
            for (int j = 1; j <= 3; j++)
                cell[i][j] = 1;
        pieceTypes[11] = new Tetromino(cell, R.color.tetris_green, 1, false);

        for (int i = 1; i <= 4; i++)
            for (int j = 1; j <= 4; j++)
                cell[i][j] = 0;

        for (int i = 1; i <= 3; i++)
            for (int j = 1; j <= 3; j++)
                cell[i][j] = 1;

        // A 3x3 block with the middle of its top and bottom rows removed.
        cell[1][2] = cell[3][2] = 0;

        pieceTypes[12] = new Tetromino(cell, R.color.tetris_orange, 1);

        for (int i = 1; i <= 3; i++)
            for (int j = 1; j <= 3; j++)
                cell[i][j] = 0;

        cell[1][2] = cell[2][1] = cell[2][2] = cell[2][3] = cell[3][2] = 1;
        pieceTypes[13] = new Tetromino(cell, R.color.tetris_red, 1, false);

        cell[1][2] = cell[2][1] = cell[2][2] = cell[2][3] = cell[3][2] = 0;

        for (int i = 1; i <= 4; i++)
            for (int j = 1; j <= 3; j++)
                cell[i][j] = 1;
        pieceTypes[14] = new Tetromino(cell, R.color.tetris_blue, 1, true);

        for (int i = 1; i <= 4; i++)
            for (int j = 1; j <= 3; j++)
                cell[i][j] = 0;

        for (int i = 1; i <= 4; i++)
            for (int j = 1; j <= 4; j++)
                cell[i][j] = 1;

        // A 4x4 block with the middle two cells of its top and bottom rows removed, 12 cells in
        // all.
        cell[1][2] = cell[1][3] = cell[4][2] = cell[4][3] = 0;
        pieceTypes[15] = new Tetromino(cell, R.color.tetris_orange, 1);

        for (int i = 1; i <= 4; i++)
            for (int j = 1; j <= 4; j++)
                cell[i][j] = 0;

        interstitialAds = new InterstitialAds(this, 103);

        // startGame posts the first tick, so play begins as soon as the activity is created.
        startGame();

        if (bgMusic != null && musicOn) {

            bgMusic.start();
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        if (running) {
            // Marks a running game paused without swapping the buttons, so the tick idles while
            // the activity is hidden; the redraw puts the pause text on the board.
            paused = true;
            redraw();
        }

        if (bgMusic != null) {

            if (bgMusic.isPlaying()) {
                bgMusic.stop();
            }

            // bgMusic stays null until onStart builds it again, and every use checks for null.
            bgMusic.release();
            bgMusic = null;
        }
    }

    @Override
    public void onResume() {
        // Reloads the high score and music setting each time the activity returns, and restarts
        // the music when it is on.
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        highScore = prefs.getInt("tetris_high_score", 0);
        musicOn = prefs.getBoolean("bkg_music_tetris", true);

        highScoreView = findViewById(R.id.game_highscore_textview);

        highScoreView.setText(Integer.toString(highScore));

        if (highScore == 0) {
            highScoreView.setVisibility(View.INVISIBLE);
        }

        setMusicIcon();

        if (musicOn) {
            if (bgMusic != null) {
                bgMusic.start();
            }
        }

    }

    @Override
    public void onDestroy() {

        // While paused the tick keeps re-posting itself, so it is removed here.
        handler.removeCallbacks(gameTick);

        if (bgMusic != null) {

            if (bgMusic.isPlaying()) {
                bgMusic.stop();
            }

            bgMusic.release();
            bgMusic = null;
        }

        // One-shot players release themselves, so only these two long-lived players are released
        // here.
        if (hitSound != null) {
            hitSound.release();
            hitSound = null;
        }

        if (winSound != null) {
            winSound.release();
            winSound = null;
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loads the banner ad each time the activity becomes visible.
        AdView mAdView = findViewById(R.id.adView);

        UiHelpers.loadBannerAd(mAdView);

        // onStop released the music player, and onResume starts it if music is on.
        if (bgMusic == null) {
            bgMusic = MediaPlayer.create(this, R.raw.carribean_bkg_edit);
            bgMusic.setVolume(0.5f, 0.5f);
            bgMusic.setLooping(true);
        }
    }

    public final void setMusicIcon() {

        ImageView imgView = findViewById(R.id.music_onoff);

        if (musicOn)
            imgView.setImageResource(R.drawable.ico_sound_on);
        else
            imgView.setImageResource(R.drawable.ico_nosound);
    }

    /**
     * Private bridge so the static callSuperOnBackPressed can reach super.onBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * One grid square: state is 0 or 1 and sums above 1 only while a move is checked; kind 1 marks
     * a falling piece and 2 a landed cell. Playfield cells hold a color resource id, while the
     * border cells built in startGame hold a resolved color value that redraw never draws.
     */
    public class Cell {
        public int state;
        public int color;
        public int kind;

        /**
         * An empty cell in the board color.
         */
        public Cell() {
            state = 0;
            color = R.color.tetris_board_color;
            kind = 0;
        }

        public Cell(int state, int color) {
            this.state = state;
            this.color = color;
            kind = 0;
        }

        public Cell(int state, int color, int kind) {
            this.state = state;
            this.color = color;
            this.kind = kind;
        }
    }

    /**
     * Piece shape held in cells[1..4][1..4] of a 5x5 array, index 0 unused, plus its board
     * position. Rotations move Cell objects within that 4x4 area, so the shape can sit anywhere
     * inside it.
     */
    public class Tetromino {
        public int row, column;
        public Cell[][] cells;
        public boolean rotatable;

        public Tetromino(int[][] cellMap, int color, int kind) {
            cells = new Cell[5][5];

            for (int i = 0; i < 5; i++)
                for (int j = 0; j < 5; j++) {
                    // Each filled map entry gets its own new Cell, so later changes to the map do
                    // not affect the piece.
                    if (cellMap[i][j] == 1) cells[i][j] = new Cell(cellMap[i][j], color, kind);
                    else cells[i][j] = new Cell();
                }
            rotatable = true;
        }

        public Tetromino(int[][] cellMap, int color, int kind, boolean rotatable) {
            cells = new Cell[5][5];

            for (int i = 0; i < 5; i++)
                for (int j = 0; j < 5; j++) {
                    if (cellMap[i][j] == 1) cells[i][j] = new Cell(cellMap[i][j], color, kind);
                    else cells[i][j] = new Cell();
                }

            this.rotatable = rotatable;
        }

        /**
         * Anticlockwise quarter turn of the 4x4 area: cells[x][y] moves to [5 - y][x], e.g. [1][2]
         * goes to [3][1]. Non-rotatable pieces are left unchanged.
         */
        public void rotateLeft() {

            if (!rotatable)
                return;

            // A temporary array keeps cells from being overwritten before they are read.
            Cell[][] temp = new Cell[5][5];

            for (int x = 1; x < 5; x++)
                for (int y = 1; y < 5; y++) {
                    temp[5 - y][x] = cells[x][y];
                }

            for (int x = 1; x < 5; x++)
                for (int y = 1; y < 5; y++) {
                    cells[x][y] = temp[x][y];
                }
        }

        /**
         * Clockwise quarter turn: cells[x][y] moves to [y][5 - x], e.g. [1][2] goes to [2][4];
         * after rotateLeft it returns every cell to where it was.
         */
        public void rotateRight() {

            if (!rotatable)
                return;

            Cell[][] temp = new Cell[5][5];

            for (int x = 1; x < 5; x++)
                for (int y = 1; y < 5; y++) {
                    temp[y][5 - x] = cells[x][y];
                }

            for (int x = 1; x < 5; x++)
                for (int y = 1; y < 5; y++) {
                    cells[x][y] = temp[x][y];
                }
        }
    }
}
