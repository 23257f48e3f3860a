/*
 * Scores a run of equal non-zero values through one cell of a square grid, in one of four
 * directions, as a bonus. scoreRun counts the run on both sides of the cell. For directions 0 and
 * 1 it zeroes runs blocked at both ends, then maps the length to a bonus through a table chosen by
 * the cell's value. cells must be assigned before scoreRun is called, since the constructor leaves
 * it unset.
 */
package app.game;

public class LineScorer {
    /**
     * This is indexed [x][y] up to size-1 on both axes, so it must be at least size by size.
     */
    public int[][] cells;
    public int size = 10;

    public LineScorer(int size, int winLength) {
        this.size = size;
    }

    public int scoreRun(int x, int y, int dir) {
        int bonus=0, len = 0;

        // 0 marks an empty cell
        if ((x<0 || y<0) || (x>=size || y>=size) ||
                (cells[x][y] == 0)) {
            return(bonus);
        }

        // Direction 0 walks along x: xlen counts the cell itself plus matching cells below it, and
        // xright counts those above it.
        if (dir == 0) {
            int xx, xlen, xright;
            boolean blockedLow, blockedHigh;

            int z = cells[x][y];

            xlen=1;
            xx = x - 1;
            while ((xx>=0) && (cells[xx][y]==z)) {
                xx--;
                xlen++;
            }
            xx = x + 1;
            xright=0;

            while ((xx<size) && (cells[xx][y]==z)) {
                xx++;
                xright++;
            }
            // the board edge counts as a blocked end
            xx = x - xlen;
            // x - xlen is the first non-matching cell before the run; the edge or a different
            // non-zero value there blocks that end.
            blockedLow = (xx<0) || ((cells[xx][y] != 0) && (cells[xx][y] != z));
            xx = x + xright + 1;
            blockedHigh = (xx>=size) || ((cells[xx][y] != 0) && (cells[xx][y] != z));
            len = 0;

            // Only a run shut at both ends scores length 0. For example, with x-values 0,1,1,2 and
            // x=1, the low end is empty and the high end holds 2, so len=2 and value 1 earns 5.
            if (!blockedLow || !blockedHigh) {
                len = xlen + xright;
            }
        }

        // Direction 1 repeats the same check along y.
        if (dir == 1) {
            int yy, xlen, xright;
            boolean blockedLow, blockedHigh;

            int z = cells[x][y];

            xlen=1;
            yy = y - 1;

            while ((yy>=0) && (cells[x][yy]==z)) {
                xlen++;
                yy--;
            }

            yy = y + 1;
            xright=0;

            while ((yy < size) && (cells[x][yy]==z)) {
                yy++;
                xright++;
            }

            // the board edge counts as a blocked end
            yy = y - xlen;
            blockedLow = (yy < 0) || ((cells[x][yy] != 0) && (cells[x][yy] != z));
            yy = y + xright + 1;
            blockedHigh = (yy >= size) || ((cells[x][yy] != 0) &&
                    (cells[x][yy] != z));

            len = 0;
            if (!blockedLow || !blockedHigh) {
                len = xlen + xright;
            }
        }

        // Direction 2 follows (x+1,y-1) and (x-1,y+1), and direction 3 follows the main diagonal;
        // both count the full run length without checking its ends.
        if (dir == 2) {
            int xx, yy, xlen, xright;

            int z = cells[x][y];
            xlen=1;
            xx = x + 1;
            yy = y - 1;

            while ((xx < size) && (yy>=0) &&
                    (cells[xx][yy]==z)) {
                xlen++;
                xx++;
                yy--;
            }
            xx = x - 1;
            yy = y + 1;
            xright=0;

            while((xx>=0) && (yy < size) &&
                    (cells[xx][yy]==z)) {
                xx--;
                yy++;
                xright++;
            }
            len = xlen + xright;
        }

        if (dir == 3) {
            int xx, yy, xlen, xright;

            int z = cells[x][y];
            xlen=1;
            xx = x - 1;
            yy = y - 1;

            while((xx>=0) && (yy>=0) && (cells[xx][yy]==z)) {
                xlen++;
                xx--;
                yy--;
            }

            xx = x + 1;
            yy = y + 1;
            xright = 0;

            while((xx < size) && (yy < size) &&
                    (cells[xx][yy]==z)) {
                xx++;
                yy++;
                xright++;
            }
            len = xlen + xright;
        }

        // Value 2 uses the higher table and any other non-zero value uses the lower one. Lengths
        // of 5 or more share the top entry, and a dir outside 0 to 3 leaves len 0, which returns
        // 0.
        if(cells[x][y] == 2) {
            switch (len) {
                case 0:
                    bonus = 0;
                    break;
                case 1:
                    bonus = 1;
                    break;
                case 2:
                    bonus = 10;
                    break;
                case 3:
                    bonus = 25;
                    break;
                case 4:
                    bonus = 50;
                    break;
                default:
                    bonus = 100;
                    break;
            }

        } else {
            switch (len) {
                case 0:
                    bonus = 0;
                    break;
                case 1:
                    bonus = 1;
                    break;
                case 2:
                    bonus = 5;
                    break;
                case 3:
                    bonus = 15;
                    break;
                case 4:
                    bonus = 35;
                    break;
                default:
                    bonus = 60;
                    break;
            }
        }

        return bonus;
    }
}
