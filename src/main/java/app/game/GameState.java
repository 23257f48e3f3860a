/*
 * Tracks a game where winLength stones in a row win, along with per-cell threat values that a
 * computer player can use to pick moves. play records a stone and calls updateLines once for each
 * of four line families. updateLines walks every winLength window through the cell: it counts
 * stones per player, adjusts threats, spends freeLines and raises gameOver when a window fills.
 * inBounds decides which windows exist on the board. The turn passes to the other player only
 * while the game is neither won nor out of winnable windows.
 */
package app.game;

import android.util.Pair;

import java.io.Serializable;

public class GameState implements Serializable {
  /*---------------------------------------------- Static properties -----------------------------------------------*/

  public static final int[] LINE3_SCORES   = { 0, 20, 100, 500, 700 };
  public static final int[] LINE4_SCORES   = { 0, 4, 20, 100, 500, 700, 800 };
  public static final int[] LINE5_SCORES   = { 0, 0, 4, 20, 100, 500, 700 };
  public static final int[] LINE6_SCORES   = { 0, 0, 4, 10, 20, 100, 500, 700, 800 };
  public static final int[] LINE7_SCORES   = { 0, 0, 4, 10, 20, 50, 100, 500, 800, 900 };
  public static final int[] EASY_SCORES    = { 0, 10, 20, 40, 80, 160, 200, 220, 250, 250 };

  /*---------------------------------------------- Component classes -----------------------------------------------*/

  public enum Direction {
    NULL, HORIZONTAL, DOWN_LEFT, DOWN_RIGHT, VERTICAL
  }

  /*------------------------------------------------ Object properties ---------------------------------------------*/

  public int[][] scores;
  /**
   * threats[row][col][player] holds the running sum of table steps from that player's windows
   * covering the cell.
   */
  public int[][][] threats;
  /**
   * lineCounts[family][row][col][player] holds that player's stones in the family's window
   * anchored at row, col.
   */
  public int[][][][] lineCounts;

  /*------------------------------------------------ Component classes ---------------------------------------------*/

  public static class Move extends Pair<Integer, Integer> {
    public Move(Integer row, Integer col) {
      super(row, col);
    }
  }

  /*-------------------------------------------------- Properties --------------------------------------------------*/

  public int boardSize;
  public int winLength;
  /**
   * Distance from a window's anchor to its far end.
   */
  public int diagonalOffset;
  public int difficulty = 8;
  /**
   * The score the centre cell starts with when the computer looks for its move; another cell must
   * score higher to be chosen.
   */
  public int centerScore;
  /**
   * 0 or 1, the index used in every player dimension.
   */
  public int currentPlayer;
  /**
   * Counts window/player pairs the player has not yet entered; at zero every window holds stones
   * of both players, so none can be won.
   */
  public int freeLines;
  public int[] lastMove = new int[2];
  public boolean gameOver;

  /*--------------------------------------------------- Methods ----------------------------------------------------*/

  public GameState(int boardSize, int winLength, int difficulty) {
    this.winLength = winLength;
    this.difficulty = difficulty;
    this.boardSize = boardSize;

    diagonalOffset = winLength - 1;
    scores = new int[boardSize][boardSize];
    threats = new int[boardSize][boardSize][2];
    lineCounts = new int[4][boardSize][boardSize][2];

    for (int row = 0; row < this.boardSize; row++) {
      for (int col = 0; col < this.boardSize; col++) {
        scores[row][col] = 100;
        for (int player = 0; player < 2; player++) {
          threats[row][col][player] = 0;
          for (int line = 0; line < 4; line++) {
            lineCounts[line][row][col][player] = 0;
          }
        }
      }
    }
    currentPlayer = 0;
    // There are two pairs per window, one per player: n(n-d) windows for each of families 0 and 2
    // and (n-d)² for each diagonal, so size 3, win 3 gives 2·(3+3+1+1)=16.
    freeLines = (this.boardSize - diagonalOffset) * this.boardSize * 4 +
            (this.boardSize - diagonalOffset) * (this.boardSize - diagonalOffset) * 4;
    gameOver = false;
  }

  /**
   * dRow and dCol step from the played cell to successive window anchors, and each anchor's window
   * runs back along the negated step for winLength cells, so it always contains the played cell.
   */
  public final Direction updateLines(int row, int dRow, int col, int dCol, int line, Direction currentLine, Direction lastLine) {
    int opponent = opponent();
    int[] threatScores;

    // difficulty 1 uses the easy scoring table
    if (difficulty == 1) {
      threatScores = EASY_SCORES;
    } else {
      if (winLength == 3) {
        threatScores = LINE3_SCORES;
      } else if (winLength == 4) {
        threatScores = LINE4_SCORES;
      } else if (winLength == 5) {
        threatScores = LINE5_SCORES;
      } else if (winLength == 6) {
        threatScores = LINE6_SCORES;
      } else if (winLength == 7) {
        threatScores = LINE7_SCORES;
      } else {
        threatScores = LINE3_SCORES;
      }
    }

    for (int step = 0; step < winLength; step++) {
      int cellRow = row + dRow * step;
      int cellCol = col + dCol * step;

      // Anchors whose window would leave the board are skipped, so only real windows touch
      // lineCounts, threats and freeLines.
      if (inBounds(cellRow, dRow) && inBounds(cellCol, dCol)) {
        int myLineCount = ++lineCounts[line][cellRow][cellCol][currentPlayer];
        int otherLineCount = lineCounts[line][cellRow][cellCol][opponent];

        // A player's first stone in a window spends one freeLines; a count of winLength means the
        // window is full and the game is won.
        if (myLineCount == 1) {
          freeLines--;
        } else if (myLineCount == winLength) {
          gameOver = true;
        }

        // Keeps the first family that finished a window; later calls pass it back unchanged.
        if (gameOver && lastLine == Direction.NULL) {
          lastLine = currentLine;
        }
        for (int i = 0; i < winLength; i++) {
          int threatRow = cellRow - dRow * i;
          int threatCol = cellCol - dCol * i;
          // In an opponent-free window, each cell gains the step between table entries; for
          // example, with win 3 a first stone adds 100-20=80 and a second adds 500-100=400. If the
          // opponent is already there and this is the mover's first stone, threatScores[other+1]
          // (500 when the opponent held 2) is taken off the opponent's threat on every cell of the
          // window.
          if (otherLineCount == 0) {
            threats[threatRow][threatCol][currentPlayer] += threatScores[myLineCount + 1] - threatScores[myLineCount];
          } else if (myLineCount == 1) {
            threats[threatRow][threatCol][opponent] -= threatScores[otherLineCount + 1];
          }
        }
      }
    }
    return lastLine;
  }

  /**
   * True when index and index - diagonalOffset*offset both lie in 0..boardSize-1. Example: size 3,
   * win 3, offset -1: index 0 passes, and index 1 fails because 1+2=3.
   */
  public final boolean inBounds(int index, int offset) {
    int case1 = index - diagonalOffset * offset, case2 = index;
    int boundaryA = Math.min(case1, case2),
        boundaryB = Math.max(case1, case2);
    return boundaryA >= 0 && boundaryB < boardSize;
  }

  public final void play(int cellRow, int cellCol) {
    int dCol;
    int dRow;
    Direction winLine = Direction.NULL;
    // winLine threads through the four calls, so the family that first raised gameOver is kept.
    winLine = updateLines(cellRow, -1, cellCol,  0, 0, Direction.HORIZONTAL, winLine);
    winLine = updateLines(cellRow, -1, cellCol, -1, 1, Direction.DOWN_LEFT, winLine);
    winLine = updateLines(cellRow,  1, cellCol, -1, 3, Direction.DOWN_RIGHT, winLine);
    winLine = updateLines(cellRow,  0, cellCol, -1, 2, Direction.VERTICAL, winLine);

    // Writing the player index replaces the empty marker 100.
    scores[cellRow][cellCol] = currentPlayer;
    lastMove[0] = cellRow;
    lastMove[1] = cellCol;

    if (gameOver || freeLines <= 0) {
      if (gameOver) {
        // Each walk step is the reverse of that family's update step, so the walk follows the
        // winning line's axis.
        switch (winLine) {
          case DOWN_LEFT:
            dRow = 1;
            dCol = 1;
            break;
          case DOWN_RIGHT:
            dRow = -1;
            dCol = 1;
            break;
          case VERTICAL:
            dRow = 0;
            dCol = 1;
            break;
          case HORIZONTAL:
            dRow = 1;
            dCol = 0;
            break;
          default:
            dRow = 0;
            dCol = 0;
            break;
        }
        int win_row = cellRow;
        int win_col = cellCol;

        // The walk goes to the first cell past the mover's run; the loop below then steps back
        // winLength cells along the run.
        while (
          win_row >= 0 && win_row < boardSize &&
          win_col >= 0 && win_col < boardSize &&
          scores[win_row][win_col] == currentPlayer
        ) {
          win_row += dRow;
          win_col += dCol;
        }
        Move[] moves = new Move[winLength];

        for (int i = 0; i < winLength; i++) {
          win_row -= dRow;
          win_col -= dCol;
          moves[i] = new Move(win_row, win_col);
        }
        return;
      }
    } else {
      // This is reached only while the game goes on; after a win or a draw, currentPlayer stays
      // the last mover.
      currentPlayer = opponent();
    }
  }
  public final int opponent() {
    return currentPlayer == 0 ? 1 : 0;
  }
}
