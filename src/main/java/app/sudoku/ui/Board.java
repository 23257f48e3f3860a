package app.sudoku.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.cyvelia.cooltictac.R;

/**
 *
 * Board holds the 81 cells of the Sudoku and lays them out in the Sudoku grid view
 * as nine 3x3 boxes.
 *
 */
public class Board {

    public Context context;

    public GridView gridView;
    // Shared instance of the cells
    public SudokuCell[][] cells = new SudokuCell[9][9];
    // One GridView per 3x3 box
    public BoxGridView[] boxes = new BoxGridView[9];
    // The current selected cell
    public SudokuCell selectedCell;
    // The solution; values above 9 mark cells that are not given by the puzzle
    public int[][] solution = new int[9][9];


    public Board(Context activity, int[][] initial, int[][] solution) {

        this.context = activity;
        // The context must be an Activity showing grid_sudoku.
        this.gridView = (GridView) ((Activity) context).findViewById(R.id.grid_sudoku);

        // The main grid
        for (int x = 0; x < 9; x++)
            for (int y = 0; y < 9; y++) {

                // The box of this cell
                int s = (x / 3)*3 + (y / 3);

                this.solution[x][y] = solution[x][y];
                // Given cells get the locked highlight color
                int color = (solution[x][y] > 9) ? R.color.HIGHLIGHT_EMPTY_CELL_COLOR
                        : R.color.HIGHLIGHT_LOCKED_CELL_COLOR;

                // Boxes 0, 2, 4, 6 and 8 (corners and centre) get the even colour, giving a
                // checkerboard of boxes.
                int bg = (s % 2 == 0) ? R.color.EVEN_BOX_COLOR : R.color.ODD_BOX_COLOR;
                // Index = x * 9 + y, so row 2, column 5 is 23. SudokuCell splits it back with / 9.
                cells[x][y] = new SudokuCell(activity, x * 9 + y, color, bg);
                // Show the initial mask of the cell
                cells[x][y].setMask(initial[x][y]);
            }

        // Populate each box GridView
        for (int box = 0; box < 9; box++) {
            // One grid per 3x3 box. Each needs context, set above, and
            // GridStyles.rowHeight.
            boxes[box]= new BoxGridView();
            BoxCellAdapter cellAdapter = new BoxCellAdapter(box);
            boxes[box].setAdapter(cellAdapter);
        }
        BoardAdapter boardAdapter = new BoardAdapter(boxes);
        gridView.setAdapter(boardAdapter);

    }

    /**
     * Counts and returns the number of filled cells that are not locked.
     */

    public int countFilledCells() {
    	// Locked cells are excluded. Hint cells report 0, so they are not counted.
    	int n=0;
    	for (int i=0; i<9; i++)
    		for (int j=0; j<9; j++) 
    			if (!cells[i][j].locked && cells[i][j].getNumber()!=0) {
    				n++;
    			}
    	return n;
    	
    }

    /**
     * Adapter class for the boxes of the board.
     */

    public class BoardAdapter extends BaseAdapter {

        public BoxGridView[] boxes;

        public BoardAdapter(BoxGridView[] boxes) {
            this.boxes = boxes;
        }

        @Override
        public int getCount() {
            return boxes.length;
        }

        @Override
        public Object getItem(int position) {
            return boxes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The same box view is returned every time and convertView is ignored, so each box
            // stays one instance.
            return boxes[position];
        }
    }

    /**
     * A GridView that shows one 3x3 box of the whole grid.
     */

    public class BoxGridView extends GridView {

        public BoxGridView() {
            super(context);
            // Two-pixel gaps between the three columns show the grid background as cell borders.
            this.setVerticalSpacing(2);
            this.setHorizontalSpacing(2);
            this.setNumColumns(3);
            this.setGravity(Gravity.CENTER);
            this.setBackgroundResource(R.color.GRID_BACKGROUND_COLOR);
            // Each row of the grid has the same height
            this.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    GridStyles.rowHeight));
        }
    }

    /**
     * An adapter for one 3x3 box that fetches its cells from the shared 9x9 array. 
     */

    public class BoxCellAdapter extends BaseAdapter {

        public int box;

        public BoxCellAdapter(int box) {
            this.box = box;
        }

        @Override
        public int getCount() {
            return 9;
        }

        @Override
        public Object getItem(int position) {
            // Cells are reached only through getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Maps box and position to the 9x9 array. Box 5, position 7 gives row 3+2 = 5, column
            // 6+1 = 7.
            int x = (box / 3) * 3 + (position / 3);
            int y = (box % 3) * 3 + (position % 3);

            return cells[x][y];

        }
    }

}
