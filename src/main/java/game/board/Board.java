/*
 * Holds a grid of discs as cells[row][column], where 0 is empty and 1 or 2 is the player, plus
 * each column's count of empty slots. Discs stack from the highest row index upward. placeDisc and
 * removeDisc keep cells and columnFreeSlots in step. After a place, the column's free count equals
 * the row the disc landed in, which is the row isWinningMove expects. The full, lastScanned and
 * win fields are written by the game controller's whole-board scan.
 */
package game.board;

public class Board {
    public enum Outcome {NOTHING, DRAW, PLAYER1_WINS, PLAYER2_WINS}

    public final int rowCount;
    public final int columnCount;
    public final int[][] cells;
    /**
     * Empty cells left in each column; the next disc in column c lands in row columnFreeSlots[c] -
     * 1.
     */
    public final int[] columnFreeSlots;
    public int lastScanned;
    public boolean full;
    public int winRow, winCol, winIncX, winIncY;

    /**
     * Keeps the given arrays themselves, so a caller that zeroes them also clears the board; cells
     * needs at least one row.
     */
    public Board(int[][] cells, int[] columnFreeSlots) {
        winRow = 0;
        winCol = 0;
        winIncX = 0;
        winIncY = 0;
        this.cells = cells;
        rowCount = cells.length;
        columnCount = cells[0].length;
        this.columnFreeSlots = columnFreeSlots;
    }

    // Count which/any block(s) is filled with color and check vertical, horizontal and diagonal way if 4 block is filled with same color

    public boolean isWinningMove(int column, int row) {
        // Counts discs matching the cell at (column, row) outward in both directions of each line,
        // stopping at the first mismatch; three matches plus the cell itself make four. Example:
        // two matches to the right and one to the left give count 3, a win.
        int count = 0;
        for (int i = 1; i < 4; i++) {
            if (matchesAt(column, row, column + i, row)) {
                count++;
            } else break;
        }
        for (int i = 1; i < 4; i++) {
            if (matchesAt(column, row, column - i, row)) {
                count++;
            } else break;
        }
        if (count >= 3) return true;
        count = 0;
        for (int i = 1; i < 4; i++) {
            if (matchesAt(column, row, column, row + i)) {
                count++;
            } else break;
        }
        for (int i = 1; i < 4; i++) {
            if (matchesAt(column, row, column, row - i)) {
                count++;
            } else break;
        }
        if (count >= 3) return true;
        count = 0;
        for (int i = 1; i < 4; i++) {
            if (matchesAt(column, row, column + i, row - i)) {
                count++;
            } else break;
        }
        for (int i = 1; i < 4; i++) {
            if (matchesAt(column, row, column - i, row + i)) {
                count++;
            } else break;
        }
        if (count >= 3) return true;
        count = 0;
        for (int i = 1; i < 4; i++) {
            if (matchesAt(column, row, column + i, row + i)) {
                count++;
            } else break;
        }
        for (int i = 1; i < 4; i++) {
            if (matchesAt(column, row, column - i, row - i)) {
                count++;
            } else break;
        }
        return count >= 3;
    }

    /**
     * False when either cell is off the board or empty, so the counting loops stop at edges and
     * gaps.
     */
    public final boolean matchesAt(int fromX, int fromY, int toX, int toY) {
        if (fromX < 0 || fromX >= columnCount || fromY < 0 || fromY >= rowCount) {
            return false;
        }
        if (toX < 0 || toX >= columnCount || toY < 0 || toY >= rowCount) {
            return false;
        }
        if (cells[fromY][fromX] == 0 || cells[toY][toX] == 0) {
            return false;
        }
        return cells[fromY][fromX] == cells[toY][toX];
    }

    public void placeDisc(int column, int player) {
        if (columnFreeSlots[column] > 0) {
            // Writes into the lowest empty row, then shrinks the free count to that row's index; a
            // full column is left unchanged.
            cells[columnFreeSlots[column] - 1][column] = player;
            columnFreeSlots[column]--;
        }
    }

    /**
     * Lifts the top disc: the increment restores the slot count first, and that count minus one is
     * the row of the disc last placed. An empty column is left alone.
     */
    public void removeDisc(int column) {
        if (columnFreeSlots[column] < rowCount) {
            columnFreeSlots[column]++;
            cells[columnFreeSlots[column] - 1][column] = 0;
        }
    }
}
