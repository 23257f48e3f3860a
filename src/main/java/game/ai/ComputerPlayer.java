package game.ai;

import android.util.Log;

import game.board.Board;
import game.ui.GameController;

// the main AI as require to play as a computer
public class ComputerPlayer {
    /**
     * The search places and removes discs on this shared board, so every call must leave it as it
     * found it.
     */
    public final Board board;
    public int depth;
    /**
     * Counts AI moves since reset; GameController's move task picks random columns for the first
     * ones.
     */
    public int moveCount = 0;
    /**
     * Column of the last random pick; the next random pick is chosen below it.
     */
    public int lastRandomColumn = 0;
    public static final String logTag = GameController.class.getName();

    // 1. 종료는, (4방향(수평 ,수직, 대각선)  중 player[1,2]가 4를 확보한 방향이 있으면, 그 때 값에 따라 + 또는 - 값을 반환함
    // 2. 또한 depth가 1인 경우 더 이상 탐색하지 않고 0을 반환함
    // 3. availableCells(즉, 빈 칸 )가 없어도 깊이 함수를 종료됨.
    // 여기서 리턴되는 것은, 어느 플레이어가 이기는 것이 가능 하냐를 알려 줌.
    public final ScoredMove minimax(int player, int opponent, int alpha, int beta, int depth) {
        // Start from the worst score for the player to move; column -1 means no move found yet.
        ScoredMove m = new ScoredMove(-1, player == 2 ? alpha : beta);
        boolean full = true;


        /* The playing board is indexed [row][column]. */
        for (int i = 0; i < board.columnCount; i++) {
            if (board.columnFreeSlots[i] > 0) {
                full = false;
                board.placeDisc(i, player);

                // A winning move scores +1 for player 2 and -1 for player 1; otherwise search deeper until depth runs out
                int score;
                // After placeDisc the free-slot count equals the row the disc landed in: an empty
                // six-row column puts the disc in row 5 and leaves 5.
                if (board.isWinningMove(i, board.columnFreeSlots[i])) {
                    score = player == 2 ? 1 : -1;
                } else if (depth == 1) {
                    score = 0;
                } else {
                    // Players swap for the reply; alpha and beta are copies, so narrowing in the
                    // child does not leak back here.
                    score = minimax(opponent, player, alpha, beta, depth - 1).score;
                }
                // Undo before any break so the board is restored.
                board.removeDisc(i);
                // Player 2 maximizes, player 1 minimizes; strict comparison keeps the leftmost
                // column on ties.
                if (player == 2 && score > m.score) {
                    m = new ScoredMove(i, score);
                    alpha = score;
                } else if (player == 1 && score < m.score) {
                    m = new ScoredMove(i, score);
                    beta = score;
                }
                if (alpha >= beta) {
                    break;
                }
            }
        }
        // A full board ends the search as a draw, like depth 1. Otherwise the column stays -1 only
        // when none beats the starting bound; with top-level bounds of ±10000 any free column is taken.
        return full ? new ScoredMove(-1, 0) : m;
    }

    /**
     * Returns the leftmost column where the player wins at once, or -1; the board is restored on
     * both paths.
     */
    public final int findWinningColumn(int player) {
        for (int i = 0; i < board.columnCount; i++) {
            if (board.columnFreeSlots[i] > 0) {
                board.placeDisc(i, player);
                if (board.isWinningMove(i, board.columnFreeSlots[i])) {
                    Log.e(logTag, "The Player[" + player + "] is ** WINNING ** in column" + i);
                    board.removeDisc(i);
                    return i;
                }
                board.removeDisc(i);
            }
        }
        return -1;
    }

    public ComputerPlayer(Board board) {
        this.board = board;
    }

    public void reset(int depth) {
        moveCount = 0;
        lastRandomColumn = 0;
        this.depth = depth;
    }
}
