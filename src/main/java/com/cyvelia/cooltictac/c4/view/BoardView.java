/*
 * Hosts the game board layout: the constructor inflates R.layout.c4_game_board and looks up the
 * two player panels, the board views and the result text. The cells and cellContainers grids are
 * never assigned here, so they must be set before reset() or setCellDisc() use them. During play,
 * setActivePlayer() moves the turn indicator and setCellDisc() draws discs. showResult() ends a
 * round with animations posted on Handlers, and reset() clears discs, frames, indicators and the
 * result text for a new round.
 */
package com.cyvelia.cooltictac.c4.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.animation.WinFrameAnimation;
import game.ui.GameController;
import game.board.Board;
import app.player.PlayerSet;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvelia.cooltictac.R;

import java.util.ArrayList;

public class BoardView extends RelativeLayout {

    /**
     * Groups one player's name label, disc image and Lottie turn indicator; as an inner class its
     * constructor resolves the ids against the enclosing BoardView, so it only works after the
     * layout has been inflated.
     */
    public class PlayerPanel {
        public final TextView name;
        public final ImageView disc;
        public final LottieAnimationView indicator;

        public PlayerPanel(int nameId, int discId, int indicatorId) {
            name = BoardView.this.findViewById(nameId);
            disc = BoardView.this.findViewById(discId);
            indicator = BoardView.this.findViewById(indicatorId);
        }
    }

    /**
     * Read by showResult() to pick the win drawables and header text; it is not assigned in this
     * class, so it must be set before a win is shown.
     */
    public PlayerSet settings;
    public Context context;
    public ImageView lastPlayedFrame;

    public View frontBoard, gameBoard;
    public GameController controller;
    /**
     * Disc images indexed [row][col]; setCellDisc() and reset() index and iterate over it, so a
     * null array makes them throw.
     */
    public ImageView cells[][];
    /**
     * Frame images drawn behind the discs; reset() puts the plain cell_frame drawable back on each
     * one.
     */
    public ImageView cellContainers[][];
    public TextView winnerText;

    public PlayerPanel player1, player2;

    /**
     * Inflation has to come first, because every findViewById below, including those inside the
     * PlayerPanel constructors, searches the inflated children.
     */
    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.c4_game_board, this);

        player1 = new PlayerPanel(R.id.player1_name, R.id.player1_disc, R.id.player1_indicator);
        player2 = new PlayerPanel(R.id.player2_name, R.id.player2_disc, R.id.player2_indicator);

        gameBoard = findViewById(R.id.game_board);
        frontBoard = findViewById(R.id.game_front_board);

        winnerText = findViewById(R.id.winner_text);
    }

    /**
     * Clears every disc, restores every frame and hides both indicators. It then calls showResult
     * with NOTHING, which only hides the winner text, so passing null lists there is fine.
     */
    public void reset() {
        for (ImageView[] row : cells)
            for (ImageView cell : row) {
                cell.setImageResource(android.R.color.transparent);
                // Needed because spinWinningCell starts an infinite rotation with fillAfter, which
                // would otherwise keep the disc spinning into the next round.
                cell.clearAnimation();
            }

        for (ImageView[] row : cellContainers)
            for (ImageView cell : row)
                cell.setImageResource(R.drawable.cell_frame);
        setActivePlayer(-1);
        showResult(Board.Outcome.NOTHING, null, null);
    }

    /**
     * Spins the cell about its centre, one full turn every 4000 ms, repeating forever at constant
     * speed because of the linear interpolator; the start is posted 1000 ms later on a Handler
     * bound to the calling thread's looper.
     */
    public final void spinWinningCell(final ImageView cell) {
        final RotateAnimation rotation = new RotateAnimation(
                0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setFillAfter(true);
        rotation.setDuration(4000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cell.startAnimation(rotation);
            }
        },
                1000);
    }

    public void setCellDisc(int row, int col) {
        ImageView cell = cells[row][col];
        if (col == 3)
            cell.setImageResource(R.drawable.yellow_disc);
        else
            cell.setImageResource(R.drawable.red_disc);
    }

    /**
     * Shows the game result. Also highlights the winning cells and
     * animates the cell frames if a player wins.
     */
    public void showResult(Board.Outcome outcome, ArrayList<ImageView> winningCells,
                           ArrayList<ImageView> cellFrames) {

        // A one-element array, so the Runnable posted below can read text chosen later in the
        // switch while the captured variable itself stays final.
        final  String[] headerText = {""};
        // NOTHING is the reset case: it only hides the text and skips the indicator, highlight and
        // animation work below.
        if (outcome == Board.Outcome.NOTHING) {
            winnerText.setVisibility(INVISIBLE);
            return;
        }
        player1.indicator.cancelAnimation();
        player2.indicator.cancelAnimation();

        // The case labels are ordinals, so this switch depends on the declaration order of
        // Board.Outcome; reordering that enum changes which branch runs.
        switch (outcome.ordinal()) {
            case 1:
                headerText[0] = context.getString(R.string.c4_draw);
                break;

            case 2:
                // The red disc cells need to light up and there are different drawables
                // for red disc vs yellow disc win color.
                headerText[0] = context.getString(R.string.c4_you_win);
                // Each winning cell gets a highlight drawable chosen by comparing a player setting
                // with R.drawable.red_disc, then starts its delayed spin; winningCells must not be
                // null here.
                for (ImageView cell : winningCells) {
                    cell.setImageResource(
                            (settings.getPlayerValue(3) == R.drawable.red_disc) ?
                                    R.drawable.win_red : R.drawable.win_yellow);
                    spinWinningCell(cell);
                }
                break;

            case 3:
                // The header depends on whether the second player setting equals the AI opponent
                // string resource.
                headerText[0] = (settings.getPlayerValue(2) == R.string.opponent_ai) ?
                        context.getString(R.string.you_lose) :
                        context.getString(R.string.friend_win);
                for (ImageView cell : winningCells) {
                    cell.setImageResource(
                            (settings.getPlayerValue(4) == R.drawable.red_disc) ?
                                    R.drawable.win_red : R.drawable.win_yellow);

                    spinWinningCell(cell);
                }
                break;
        }

        // Reset the cell frames when a player wins.
        if (outcome == Board.Outcome.PLAYER1_WINS || outcome == Board.Outcome.PLAYER2_WINS)
            for (ImageView cell : cellFrames)
                cell.setImageResource(R.drawable.cell_frame);

        if ((outcome == Board.Outcome.PLAYER1_WINS || outcome == Board.Outcome.PLAYER2_WINS)) {
            // Staggers the frame animations by 250 ms each: with three frames they start at 250,
            // 500 and 750 ms.
            int delay = 250;
            for (ImageView cell : cellFrames) {
                new Handler().postDelayed(new WinFrameAnimation(this, cell), delay);
                delay += 250;
            }
        }

        // The placeholder is shown and slid up at once; at 400 ms the real header replaces it and
        // at 700 ms it pops, so the three steps always run in that order.
        winnerText.setText(" | | | | | | | ");
        winnerText.setVisibility(VISIBLE);
        winnerText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up_ms));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                winnerText.setText(headerText[0]);
            }
        }, 400);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                winnerText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_pop));
            }
        }, 700);
    }

    /**
     * Playing player will have an indicator over their name.
     * -1 hides both indicators.
     */
    public void setActivePlayer(int position) {
        // -1 stops and hides both indicators, which is what reset() relies on.
        if (position == -1) {
            player1.indicator.cancelAnimation();
            player2.indicator.cancelAnimation();
            player1.indicator.setVisibility(INVISIBLE);
            player2.indicator.setVisibility(INVISIBLE);
            return;
        }

        // Only 1 selects player 1; any other value besides -1 falls to the else branch and
        // activates player 2. The other indicator is cancelled and hidden so that only one plays.
        if (position == 1) {
            player2.indicator.cancelAnimation();
            player2.indicator.setVisibility(INVISIBLE);
            player1.indicator.setVisibility(VISIBLE);
            player1.indicator.playAnimation();
        }
        else {
            player1.indicator.cancelAnimation();
            player1.indicator.setVisibility(INVISIBLE);
            player2.indicator.playAnimation();
            player2.indicator.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the field itself, so callers that modify the array change what this view uses.
     */
    public ImageView[][] getCells() {
        return cells;
    }

    public ImageView[][] getCellContainers() {
        return cellContainers;
    }
}
