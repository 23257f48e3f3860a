package app.sudoku.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.sudoku.SudokuGameActivity;

/**
 * The standardized NumpadButton.
 * Handles the case of clicking. 
 *
 */
public class NumpadButton extends AppCompatTextView {
	
	public SudokuGameActivity activity;
	
	// The labels that will be spanned across the keys
	public final String[] labels = new String[] {"1","2","3","4","5","MARK","6","7","8","9","C","UNDO"};
	/**
	 * Parallel to labels. Digit keys map to themselves; "MARK" gives 10, "C" gives 0, "UNDO" gives
	 * 11.
	 */
	public final int[] actions = new int[] {1,2,3,4,5,10,6,7,8,9,0,11};
	// The position of the data in the array
	public int position;
    
	public NumpadButton(Context context, int position) {
		super(context,null);
		
		this.position=position;
		this.activity = (SudokuGameActivity) context;
		
		this.setGravity(Gravity.CENTER);
		this.setTypeface(GridStyles.typeface);
        // Keys are as tall as a cell, so SudokuCell.cellHeight must be set first.
        this.setHeight(SudokuCell.cellHeight);

		// Set text and BG
        if (position == 5 || position == 11) {
            this.setBackgroundResource(R.drawable.numpad_button);
            this.setText(labels[position]);
        }
        else {
            this.setBackgroundResource(R.drawable.numpad_button);
            this.setText(labels[position]);
            // setWidth takes raw pixels, so digit and "C" keys are 60 px wide at any density.
            this.setWidth(60);
        }

        if (position == 10) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            this.setTextColor(getResources().getColor(R.color.blue_neon));
        }
        else {
            if (position==5||position==11) {
                // Smaller text and a wider key
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                // Wider keys for the longer labels: a 50 px cell height gives 65 px.
                this.setWidth((int) (SudokuCell.cellHeight * 1.3f));
                this.setTextColor(getResources().getColor(R.color.blue_neon));
            } else {
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                this.setTextColor(getResources().getColor(R.color.NUMPAD_NUM_COLOR));
            }
        }

	}

	/* Return the current digit/opcode in effect by the key */
	public int getKeyAction() {
		return actions[position];
	}
	
	/* Changes BG color to indicate selected or unselected */
	public void setBackgroundColor(boolean selected) {
		this.setBackgroundResource(selected?R.drawable.numpad_button_sel:R.drawable.numpad_button) ;
	}
	
    /* Handles on action down for the numpad button */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (event.getAction()!=MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN acts. Other events are still consumed so the key keeps getting the
			// gesture.
			return true;	
		}
		
		/* Retrieves the main model in order to change the state of the selected cell */
		int index = this.getKeyAction();

		// Runs before the game-state check, so it fires even for ignored keys.
		activity.onNumpadTouched();
        // Ignore the key in a game state below -1
		if (SudokuGameActivity.gameState < -1) {
			return true;
		}
		
		// Retrieve the selected cell
		SudokuCell cell = activity.board.selectedCell;

        // Only a selected, unlocked cell can be changed
        if (cell != null && !cell.locked) {
            int oldMask = cell.mask;
            // Used only for indexes below 10.
            int newMask = 1 << index;
            if (index < 10) {
                // The state is pushed before the change, so an undo restores the prior mask.
                activity.undoStack.push(cell.getState());
                // XOR toggles one digit: mask 4 (digit 2) plus key 3 gives 12, two hints. "C"
                // gives bit 0, an odd mask, so setMask clears the cell.
                cell.setMask(oldMask ^ newMask);
            } else if (index == 10) {
                cell.setMarked(!cell.marked);
            } else if (index == 11) {
                // Undo on an empty stack makes no sense
                if (activity.undoStack.isEmpty() == false) {
                    // Restores the cell at the saved index, which may not be the selected cell. A
                    // selected, unlocked cell is still required to get here.
                    CellState oldState = activity.undoStack.peek();
                    activity.undoStack.pop();
                    // Pop and recover the original state of that cell
                    int oldIndex = oldState.index;
                    int x = oldIndex / 9;
                    int y = oldIndex - x * 9;
                    Board model = activity.board;
                    cell = model.cells[x][y];
                    cell.setMask(oldState.mask);
                }
            }
            activity.updateBoard();
        } else {
            // Also shown when no cell is selected at all.
            Toast.makeText(getContext(), R.string.cell_locked, Toast.LENGTH_LONG).show();
        }
		return true;
	}

}
