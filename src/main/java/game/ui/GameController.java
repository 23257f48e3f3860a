/*
 * Drives one game on a shared six-by-seven grid. Taps and AI results both end in playColumn, which
 * drops a disc into the model, animates it, swaps the turn and scans the whole board for a win or
 * draw. The board wraps the grid and columnFreeSlots arrays themselves, so reset clears the model
 * by zeroing them. Against the AI, player 2's moves come from an AsyncTask that waits, picks a
 * column in the background and plays it on the UI thread, while aiThinking blocks taps. Settings
 * are read by slot: 0 first turn, 1 level, 2 opponent, 3 and 4 the disc images.
 */
package game.ui;

import static game.board.Board.Outcome.DRAW;
import static game.board.Board.Outcome.NOTHING;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.animation.DropCellAnimation;
import app.player.PlayerSet;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.c4.view.BoardView;

import game.ai.ComputerPlayer;
import game.board.Board;
import game.board.Board.Outcome;

import java.util.ArrayList;
import java.util.Random;

public class GameController implements View.OnClickListener {
    public final Context context;
    public final PlayerSet settings;
    public final BoardView boardView;
    /**
     * Rows 0..5 run top to bottom and columns 0..6; 0 marks an empty cell, 1 or 2 the owning
     * player.
     */
    public final int[][] grid = new int[6][7];
    public final int[] columnFreeSlots = new int[7];
    /**
     * Built on the same two arrays, so writes through board and through grid or columnFreeSlots
     * see each other.
     */
    public final Board board = new Board(grid, columnFreeSlots);
    public MediaPlayer soundPlayer;
    public int currentPlayer;
    /**
     * Cleared by reset(); set again once a win or draw is found, after which taps and AI
     * scheduling stop.
     */
    public boolean gameOver = true;
    /**
     * Set by a move that does not end the game, cleared at game over and by reset().
     */
    public boolean inProgress = false;
    public Outcome outcome = NOTHING;
    public ComputerPlayer ai;
    /**
     * Blocks taps while the AI task runs; playColumn clears it after every move, reset() too.
     */
    public boolean aiThinking;
    /**
     * The last AI task started, kept so reset() can cancel it.
     */
    public AsyncTask aiTask;

    public GameController(Context context, BoardView boardView, PlayerSet settings) {
        this.context = context;
        this.settings = settings;
        this.boardView = boardView;

        // Runs before the views are wired; if player 2 starts against the AI, its first move is
        // queued here, and cancelled when startNewGame resets again a second later.
        reset();
        if (boardView != null) {
            boardView.settings = settings;
            boardView.controller = this;
            // Slot 3 holds player 1's disc image and slot 4 player 2's, matching the menu's disc
            // choice.
            boardView.player1.disc.setImageResource(settings.getPlayerValue(3));
            boardView.player1.name.setText(boardView.context.getString(R.string.you));
            boardView.player2.disc.setImageResource(boardView.settings.getPlayerValue(4));
            TextView opponentName = boardView.player2.name;
            int opponentText = boardView.settings.getPlayerValue(2) == R.string.opponent_ai
                    ? R.string.opponent_ai : R.string.opponent_player;
            opponentName.setText(boardView.context.getString(opponentText));
            boardView.setActivePlayer(-1);

            // Row 0 of each grid layout is skipped; rows 1..6 hold the board cells
            boardView.cells = new ImageView[6][7];
            for (int row = 1; row < 7; row++) {
                ViewGroup rowView = (ViewGroup) ((ViewGroup) boardView.gameBoard).getChildAt(row);
                rowView.setClipChildren(false);
                for (int col = 0; col < 7; col++) {
                    ImageView cell = (ImageView) rowView.getChildAt(col);
                    cell.setImageResource(android.R.color.transparent);
                    // Every cell forwards taps to onClick, which turns the cell's x position into
                    // a column, so any cell of a column plays that column.
                    cell.setOnClickListener(boardView.controller);
                    boardView.cells[row - 1][col] = cell;
                }
            }
            // Front-layer frames, indexed like cells; playColumn swaps their images between the
            // plain and the last-played frame.
            boardView.cellContainers = new ImageView[6][7];
            for (int row = 1; row < 7; row++) {
                ViewGroup rowView = (ViewGroup) ((ViewGroup) boardView.frontBoard).getChildAt(row);
                rowView.setClipChildren(false);
                for (int col = 0; col < 7; col++) {
                    boardView.cellContainers[row - 1][col] = (ImageView) rowView.getChildAt(col);
                }
            }
        }
    }

    public final void playColumn(int column) {
        if (column < 0 || column >= 7) {
            // Outside the board -- don't play.
            return;
        }
        // A full column: nothing is placed and the turn does not change.
        if (columnFreeSlots[column] == 0) {
            return;
        }

        // A move is played only once soundPlayer has been set; until then the call does nothing at
        // all.
        if (soundPlayer == null) {
            return;
        }
        soundPlayer.start();

        board.placeDisc(column, currentPlayer);
        inProgress = true;

        // After placeDisc the free count equals the landing row. For example, an empty column has
        // 6, the disc goes to row 5, and the count drops to 5.
        int row = columnFreeSlots[column];
        if (boardView.lastPlayedFrame != null) {
            boardView.lastPlayedFrame.setImageResource(R.drawable.cell_frame);
        }
        ImageView disc = boardView.cells[row][column];
        // Place the disc above the board before the drop animation
        int offset = disc.getHeight() * row;
        // Starts the disc one cell height plus its row distance plus 15 pixels above its cell.
        // With height 100 and row 5 that gives y = -(100 + 500 + 15) = -615; the drop animation is
        // posted 200 ms later.
        disc.setY(-(disc.getHeight() + offset + 15));
        disc.setImageResource(boardView.settings.getPlayerValue(currentPlayer == 1 ? 3 : 4));
        new Handler().postDelayed(new DropCellAnimation(boardView, disc), 200);
        boardView.lastPlayedFrame = boardView.cellContainers[row][column];

        // The turn swaps before the scan, so currentPlayer already names the next mover when the
        // AI check below runs.
        currentPlayer = currentPlayer == 1 ? 2 : 1;

        outcome = outcome(board);
        if (outcome != NOTHING) {
            gameOver = true;
            inProgress = false;
            if (outcome != DRAW) {
                MediaPlayer mp = MediaPlayer.create(context, R.raw.firw_you_win);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                if (boardView.lastPlayedFrame != null) {
                    boardView.lastPlayedFrame.setImageResource(R.drawable.cell_frame);
                }

                ImageView[][] cells = boardView.getCells();
                ArrayList<ImageView> winCells = new ArrayList<>();
                // Walks the four winning cells from the scan's start cell by its steps; a vertical
                // win starting at row 1, column 2 with steps (0,1) covers rows 1 to 4 of column 2.
                for (int k = 0; k < 4; k++) {
                    winCells.add(cells[board.winIncY * k + board.winRow][board.winIncX * k + board.winCol]);
                }
                ImageView[][] containers = boardView.getCellContainers();
                ArrayList<ImageView> winFrames = new ArrayList<>();
                for (int k = 0; k < 4; k++) {
                    winFrames.add(containers[board.winIncY * k + board.winRow][board.winIncX * k + board.winCol]);
                }
                boardView.showResult(outcome, winCells, winFrames);
                // The celebration waits 1.5 s after the result is shown.
                new Handler().postDelayed(new FireworksCelebration(this), 1500);
            } else {
                boardView.showResult(outcome, null, null);
                MediaPlayer mp = MediaPlayer.create(context, R.raw.draw);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
        } else {
            // Highlights this move's frame after 500 ms; a game-ending move skips it.
            new Handler().postDelayed(new HighlightLastMove(this), 500);

            boardView.setActivePlayer(currentPlayer);
            inProgress = true;
        }

        // Cleared after every move that gets this far, the AI's own included; scheduleAiMove sets
        // it again through onPreExecute when the AI moves next.
        aiThinking = false;

        // Only player 2 can be the AI; after a game-ending move, scheduleAiMove just clears
        // inProgress.
        if (currentPlayer == 2 && ai != null) {
            scheduleAiMove();
        }

    }

    /**
     * A found line beats fullness, and lastScanned holds the owner of that line's start cell
     * because every scan stops as soon as done is set. With no line, any empty cell means NOTHING,
     * otherwise DRAW.
     */
    private Outcome outcome(Board board) {
        Outcome result = Outcome.DRAW;
        boolean won = fullyScan(board);
        if (won && board.lastScanned == 1) {
            result = Outcome.PLAYER1_WINS;
        } else if (won) {
            result = Outcome.PLAYER2_WINS;
        } else if (!board.full) {
            result = Outcome.NOTHING;
        }
        return result;
    }

    private boolean fullyScan(Board board) {
        // Returns true when four in a row is found; lastScanned then holds the winner.
        // Also tracks whether any scanned cell is still empty.

        // Scan horizontally, vertically and along both diagonals for four in a row.
        int last;
        boolean done = false;

        // Reset before scanning, and each empty start cell clears full. On this 6x7 grid every
        // cell is some scan's start cell: columns 0-3 horizontally, rows 0-2 vertically, and the
        // rest by the "\" scan. So full is exact whenever no line is found.
        board.full = true;
        board.lastScanned = 0;
        // Scan horizontally
        for (int row = 0; row < board.rowCount && !done; row++) {
            // Start columns stop three short of the edge so col + 3 stays inside.
            for (int col = 0; col < board.columnCount - 3 && !done; col++) {
                last = board.cells[row][col];
                board.lastScanned = last;
                if (last == 0) {
                    board.full = false;
                }
                if (last != 0 && board.cells[row][col + 1] == last && board.cells[row][col + 2] == last && board.cells[row][col + 3] == last) {
                    board.winRow = row;
                    board.winCol = col;
                    board.winIncX = 1;
                    board.winIncY = 0;
                    done = true;
                }
            }
        }
        // Scan vertically
        for (int col = 0; col < board.columnCount && !done; col++) {
            for (int row = 0; row < board.rowCount - 3 && !done; row++) {
                last = board.cells[row][col];
                board.lastScanned = last;
                if (last == 0) {
                    board.full = false;
                }
                if (last != 0 && board.cells[row + 1][col] == last && board.cells[row + 2][col] == last && board.cells[row + 3][col] == last) {
                    board.winRow = row;
                    board.winCol = col;
                    board.winIncX = 0;
                    board.winIncY = 1;
                    done = true;
                }
            }
        }
        // Scan "/" diagonally
        for (int row = 3; row < board.rowCount && !done; row++) {
            // Starting at row 3 or below and stepping up and right keeps row - 3 and col + 3 on
            // the board; the steps (1,-1) let playColumn walk the same four cells.
            for (int col = 0; col < board.columnCount - 3 && !done; col++) {
                last = board.cells[row][col];
                board.lastScanned = last;
                if (last == 0) {
                    board.full = false;
                }
                if (last != 0 && board.cells[row - 1][col + 1] == last && board.cells[row - 2][col + 2] == last && board.cells[row - 3][col + 3] == last) {
                    board.winRow = row;
                    board.winCol = col;
                    board.winIncX = 1;
                    board.winIncY = -1;
                    done = true;
                }
            }
        }
        // Scan "\" diagonally
        for (int row = 3; row < board.rowCount && !done; row++) {
            // This line is recorded from its lower-right end, with steps (-1,-1) leading back up
            // and left.
            for (int col = 3; col < board.columnCount && !done; col++) {
                last = board.cells[row][col];
                board.lastScanned = last;
                if (last == 0) {
                    board.full = false;
                }
                if (last != 0 && board.cells[row - 1][col - 1] == last && board.cells[row - 2][col - 2] == last && board.cells[row - 3][col - 3] == last) {
                    board.winRow = row;
                    board.winCol = col;
                    board.winIncX = -1;
                    board.winIncY = -1;
                    done = true;
                }
            }
        }
        return done;
    }

    /**
     * Zeroes the model arrays in place and takes the first mover from slot 0. For an AI opponent
     * it maps level slot 1 to search depth: 0 gives 4, 1 gives 7, 2 gives 10, and any other level
     * leaves no AI. A new ComputerPlayer each time restarts its move count.
     */
    public final void reset() {
        currentPlayer = settings.getPlayerValue(0);
        gameOver = false;
        inProgress = false;
        outcome = NOTHING;

        for (int i = 0; i < 7; i++) {
            for (int k = 0; k < 6; k++) {
                grid[k][i] = 0;
            }
            columnFreeSlots[i] = 6;
        }

        if (settings.getPlayerValue(2) == R.string.opponent_ai) {
            ai = new ComputerPlayer(board);
            switch (settings.getPlayerValue(1)) {
                case 0:
                    ai.reset(4);
                    break;
                case 1:
                    ai.reset(7);
                    break;
                case 2:
                    ai.reset(10);
                    break;
                default:
                    ai = null;
                    break;
            }
        } else {
            ai = null;
        }

        // A move still pending from before this reset (the constructor's, or a restarted game's)
        // must not land on the new board.
        if (aiTask != null) {
            aiTask.cancel(true);
        }
        aiThinking = false;

        if (currentPlayer == 2 && ai != null) {
            scheduleAiMove();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored after the game ends and while an AI task is pending.
        if (gameOver || aiThinking) {
            return;
        }
        // Map the tapped cell's x position to a column
        int col = (int) view.getX() / boardView.cells[0][0].getWidth();
        // The clamp keeps taps whose cell x lies beyond the seven columns on the board; e.g. width
        // 100 and x 320 give column 3.
        if (col < 0) {
            col = 0;
        } else if (col > 6) {
            col = 6;
        }
        playColumn(col);
    }

    /**
     * A finished game stops here and clears inProgress instead of starting a task.
     */
    public final void scheduleAiMove() {
        if (gameOver) {
            inProgress = false;
            return;
        }
        // execute() runs onPreExecute on this thread before returning, so aiThinking is already
        // set before any later tap.
        AiMoveTask task = new AiMoveTask();
        aiTask = task.execute();
    }

    /**
     * Picks the AI's column off the UI thread and plays it on the UI thread when done.
     */
    public class AiMoveTask extends AsyncTask<Void, Void, Integer> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            aiThinking = true;
        }

        @Override
        public Integer doInBackground(Void... params) {
            try {
                // A one-second pause before every AI move; an interrupt only ends the pause early.
                Thread.currentThread().sleep(1000);
            } catch (InterruptedException e) {
            }
            // The first moves are random; after that win, block, or search
            ComputerPlayer ai = GameController.this.ai;
            // Counts this AI's moves since its ComputerPlayer was built in reset().
            ai.moveCount++;
            Random random = new Random();
            int moveCount = ai.moveCount;
            int column;
            if (moveCount == 1) {
                // The first move takes any of columns 0-6.
                column = random.nextInt(7);
                ai.lastRandomColumn = column;
            } else if (moveCount == 2) {
                int previous = ai.lastRandomColumn;
                if (previous == 0) {
                    column = 0;
                } else {
                    // The second move takes a column below the previous one, e.g. previous 5 gives
                    // 0..4; previous 0 repeats 0.
                    column = random.nextInt(previous);
                }
                ai.lastRandomColumn = column;
            } else {
                // From the third move on, it takes a win for player 2, else blocks a player 1 win;
                // both trial placements are undone. The third move falls back to the
                // below-previous rule, later ones to minimax at the level's depth with bounds
                // -10000 and 10000.
                column = ai.findWinningColumn(2);
                if (column == -1) {
                    column = ai.findWinningColumn(1);
                    if (column == -1) {
                        if (ai.moveCount == 3) {
                            int previous = ai.lastRandomColumn;
                            if (previous == 0) {
                                column = 0;
                            } else {
                                column = random.nextInt(previous);
                            }
                            ai.lastRandomColumn = column;
                        } else {
                            column = ai.minimax(2, 1, -10000, 10000, ai.depth).column;
                        }
                    }
                }
            }
            return column;
        }

        @Override
        public void onPostExecute(Integer columnIndex) {
            // Runs on the UI thread; a task cancelled by reset() never gets here.
            playColumn(columnIndex);
        }
    }
}
