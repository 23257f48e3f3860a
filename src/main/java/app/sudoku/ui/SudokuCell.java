package app.sudoku.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.sudoku.SudokuGameActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a single Sudoku cell and its visual attributes. 
 *
 */
public class SudokuCell extends AppCompatTextView {

    /**
     * The cell holds a bit mask of its digits: bit i stands for digit i (1-9). A single set bit
     * shows that digit, several set bits show the digits as small hints.
     */

    // Position of each digit in the hint text
    public static final int[] digitOffsets = new int[]{0, 0, 3, 6, 8, 11, 14, 16, 19, 22};
    // Bit mask to cell number
    public static final Map<Integer, Integer> maskToNumber =
            new HashMap<Integer, Integer>() {{
            		// Mask 0 and mask 1 (bit 0 alone) both map to 0. Masks with more than one bit
            		// set have no entry, so get returns null for them. Example: 1 << 5 = 32 maps
            		// to 5.
            		put(0, 0);
                    put(1 << 0, 0);
                    put(1 << 1, 1);
                    put(1 << 2, 2);
                    put(1 << 3, 3);
                    put(1 << 4, 4);
                    put(1 << 5, 5);
                    put(1 << 6, 6);
                    put(1 << 7, 7);
                    put(1 << 8, 8);
                    put(1 << 9, 9);
                    
            }}; 
    // For single cells of the Sudoku
    public static int cellHeight;
    // The Sudoku acitvity we are associated with
    public SudokuGameActivity activity;
    // The index of this cell in the grid, 0-80
    public int index;
    // The default BG color of this cell
    public int defaultBackground;
    // The highlight default color of this cell
    public int highlightColor;
    // The mask of this cell.
    public int mask;
    // Is this cell is marked, and if so, with what color
    public boolean marked;
    /**
     * Set to R.color.MARKED_CELL_COLOR in the constructor.
     */
    public int markedColor;
    // Whether this cell is given by the puzzle and cannot be changed
    public boolean locked;
    // Is this cell in erroneous position
    public boolean errorCell;

    /**
     * Creates a single sudoku cell.
     *
     * @param activity  the associated activity
     * @param index     the number of this cell on the grid
     * @param highlightColor the background color of this cell while it is highlighted
     * @param defaultBackground    the normal background color of this cell
     */
    public SudokuCell(Context activity, int index, int highlightColor, int defaultBackground) {
        super(activity,null);

        this.index = index;
        this.defaultBackground = defaultBackground;
        this.highlightColor=highlightColor;

        // The context must be a SudokuGameActivity, or this cast throws ClassCastException.
        this.activity = (SudokuGameActivity) activity;

        markedColor = R.color.MARKED_CELL_COLOR;
        // cellHeight is static and must be set before any cell is built; until then it is 0.
        setHeight(cellHeight);
        // Options that don't change
        setGravity(Gravity.CENTER);
        setTypeface(GridStyles.typeface, Typeface.BOLD);

        setBackgroundResource(defaultBackground);
        
        // Lock state comes only from the highlight colour passed in. Board passes
        // HIGHLIGHT_LOCKED_CELL_COLOR for cells whose given value is 9 or less.
        if (highlightColor==R.color.HIGHLIGHT_LOCKED_CELL_COLOR) {
        	locked=true;
        	setTextColor(getResources().getColor(R.color.CELL_TEXT_LOCKED_COLOR));
        }
        else {
        	locked=false;
        	setTextColor(getResources().getColor(R.color.CELL_TEXT_COLOR));
        }
    }

    // Returns the background color to the original color (if no bg color is being set externally)
    public void refreshBackground() {
        // If this cell is an erroneous cell return without setting (i.e. it is still erroneous)
        if (errorCell) {
            // An error cell keeps its error background until setErrorCell(false) clears the flag.
            return;
        }
        setBackgroundResource(marked ? markedColor : defaultBackground);
    }

    public int getIndex() {
        return index;
    }

    public int getMask() {
        return mask;
    }

    // Return the value of this cell. 0 if it isn't known yet and 1-9 is the value otherwise
    public int getNumber() {
    	int number=0;
    	try {
    		 // Unboxing a null from the map throws, so hint cells and unmapped masks report 0.
    		 number=maskToNumber.get(mask);
    	}
    	catch (NullPointerException e) {
    		// Do nothing
    	}
        return number;
    }

    // Returns the current mask and index of the cell
    public CellState getState() {
        CellState state = new CellState();
        state.mask = mask;
        state.index = index;

        return state;
    }

    // Target cells respond to touch events
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A touch down highlights the row and column of this cell
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Get the model from the main activity
            Board model = activity.board;
            // The index is row-major: index 40 gives row 4, column 4.
            int x = index / 9;
            int y = index - x * 9;
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    // On touch down, only the cross (same row or column) is highlighted; every
                    // other cell is reset.
                    if (i == x || j == y) {
                    	SudokuCell cell = model.cells[i][j];
                        // If not erroneous position, highlight the cell
                        if(!cell.errorCell) {
                            // Cells in error keep their error colour instead of taking the
                            // highlight.
                            cell.setBackgroundResource(cell.marked?R.color.MARKED_CELL_COLOR:cell.highlightColor);
                        }
                    } else {
                    	model.cells[i][j].refreshBackground();
                    }
                }
            }
            
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // An empty or erroneous cell highlights its row, column and box,
            // any other cell restores all backgrounds
            if (getText().toString().equals("") || errorCell) {

                // An up event also covers the 3x3 box. Example: row 4, column 7 lies in box
                // (1*3)+2 = 5.
                
                // Get the model from the main activity
                Board model = activity.board;
                int x = index / 9;
                int y = index - x * 9;
                // The square of the selected cell
                int s = (x / 3) * 3 + (y / 3);
                // Cell (x,y) is affected if one of the same row, col, or square
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        int ss = (i / 3) * 3 + (j / 3);
                        if (i == x || j == y || ss == s) {
                        	SudokuCell cell = model.cells[i][j];
                            // If not erroneous position, highlight it
                            if(!cell.errorCell) {
                                cell.setBackgroundResource(cell.marked?R.color.MARKED_CELL_COLOR:cell.highlightColor);
                            }
                        } else {
                        	model.cells[i][j].refreshBackground();
                        }
                    }
                }
            } else {

                // Get the model from the main activity
                Board model = activity.board;
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                    	// Reached by a filled cell that is not in error; all 81 cells go back to
                    	// their resting colours.
                    	model.cells[i][j].refreshBackground();
                    }
                }
            }
            // A touch up selects the cell
            if (locked) {
                activity.setNumpadVisibility(4);
                activity.onLockedCellTouched();
            } else {
            	// If it is an erroneous cell then mark the erroneous position as the selected cell
            	if(errorCell) {
                    Board model = activity.board;
                    int x = index / 9;
                    int y = index - x * 9;
                    // Selecting by row and column yields this same cell, since index = x * 9 + y.
                    model.selectedCell = model.cells[x][y];
                    // Refresh the background for the cell
                    setErrorCell(false);
                    activity.setNumpadVisibility(0);
                    activity.updateBoard();
            	}
            	else {
                    // A marked cell keeps the marked colour even while selected.
                    setBackgroundResource(!marked?R.color.TARGET_CELL_COLOR:R.color.MARKED_CELL_COLOR);
                    activity.setNumpadVisibility(0);
                    Board model = activity.board;
                    int x = index / 9;
                    int y = index - x * 9;
                    model.selectedCell = model.cells[x][y];                	
                    activity.updateBoard();
            	}
            }
        }

        // Every event is consumed; ACTION_UP only reaches a view that consumed the ACTION_DOWN.
        return true;
    }

    /**
     * Clearing sets the target background and CELL_TEXT_COLOR text, whatever the lock state.
     */
    public void setErrorCell(boolean errorCell) {
        this.errorCell = errorCell;
        // Update BG
        setBackgroundResource(errorCell?R.color.HIGHLIGHT_ERROR_CELL_COLOR:R.color.TARGET_CELL_COLOR);
        // Update Text
        setTextColor(errorCell ? getResources().getColor(R.color.ERROR_CELL_COLOR) :
                getResources().getColor(R.color.CELL_TEXT_COLOR));
    }

    /* Marks or unmarks the cell */
    public void setMarked(boolean marked) {
        this.marked = marked;
        // Unmarking shows the target colour, as for the selected cell.
        setBackgroundResource(marked?markedColor:R.color.TARGET_CELL_COLOR);
    }

    public void setMask(int mask) {

        this.mask = mask;

        // A mask with bit 0 set is dropped whole. Mask 3 clears the cell, and so does a toggle
        // that sets bit 0.
        if (mask == 0 || mask%2!=0) {
            // Clear the mask
            this.mask = 0;
            // Clear number
            this.setText("");
            return;
        }

        // Follow the mask, turning on the appropriate digits
        int n = Integer.bitCount(mask);
        // Two or more bits show as a 3x3 hint layout; exactly one bit shows a large single digit.
        if (n > 1) {
            char[] digits = "1  2  3\n4  5  6\n7  8  9".toCharArray();
            for (int i = 1; i <= 9; i++) {
                // Blanks the slot of each digit whose bit is clear. Mask 10 (bits 1 and 3) leaves
                // only "1" and "3".
                if((mask >> i)%2 == 0) {
                    // digitOffsets[i] is the character position of digit i in the layout string;
                    // digit 4 sits at 8, after "1  2  3\n".
                    digits[digitOffsets[i]] = ' ';
                }
            }
            String text = String.valueOf(digits);
            // We need to set to the new text size and color
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeight * 0.28f);
            this.setTextColor(getResources().getColor(R.color.CELL_HINT_COLOR));
            this.setText(text);
        } else {
            if (locked) {
            	setTextColor(getResources().getColor(R.color.CELL_TEXT_LOCKED_COLOR));
            }
            else {
            	setTextColor(getResources().getColor(R.color.CELL_TEXT_COLOR));
            }
            
            // A single digit is 60% of cell height: a 100 px cell gives 60 px.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeight *0.6f);
            // Single number -- find value of the mask in the Map 
            this.setText(String.valueOf(maskToNumber.get(mask)));
        }
    }

    /* Use the index of the number instead of the mask itself */
    public void setNumber(int number) {
    	// setNumber(0) gives mask 1, which setMask treats as empty; setNumber(5) gives mask 32.
    	setMask(1<<number);
    }
}
