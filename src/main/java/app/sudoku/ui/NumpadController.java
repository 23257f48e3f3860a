package app.sudoku.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;

import com.cyvelia.cooltictac.R;

import java.util.ArrayList;

/**
 * Sets up the numerical keypad grid.
 */
public class NumpadController {

// The order of the digits for the keys in the numerical keypad
    public static final int[] numpadOrder=new int[] {10,0,1,2,3,4,6,7,8,9};

// Is the controller ready yet?
    public boolean ready = false;
// Reference to the Context
    public Context context;
	// Reference to the GridView
	public GridView numpadGrid;

    public NumpadController(Context activity) {
        // First and most important
        context = activity;
		
		// The context must be an Activity whose current layout holds grid_numpad; otherwise this
		// lookup yields null.
		numpadGrid = (GridView) ((Activity) context).findViewById(R.id.grid_numpad);
	    // Load the digits
        ArrayList<NumpadButton> numpad = new ArrayList<NumpadButton>();
        // Twelve keys, one per entry in NumpadButton.labels; positions run 0-11.
        for (int i = 0; i < 12; i++) {
            NumpadButton button = new NumpadButton(context, i);
            numpad.add(button);
        }

        NumpadAdapter adapter = new NumpadAdapter(context, numpad);
        numpadGrid.setAdapter(adapter);
    }
}
