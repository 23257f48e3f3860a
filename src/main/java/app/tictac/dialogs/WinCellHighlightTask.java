/*
 * Marks one cell of a winning line. It picks a background drawable from lineType and then applies
 * the same padding on all four sides.
 */
package app.tictac.dialogs;

import android.widget.ImageButton;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;
import com.cyvelia.cooltictac.R;

public class WinCellHighlightTask implements Runnable {
    public final int lineType;
    public final ImageButton cellButton;
    public final int padding;

    public WinCellHighlightTask(CTTMainActivity_DynamicGrid activity, int lineType,
                         ImageButton cellButton, int padding) {
        this.lineType = lineType;
        this.cellButton = cellButton;
        this.padding = padding;
    }

    @Override
    public void run() {
        // Values 1 to 4 mean rows, columns, left diagonal and right diagonal. Any other value
        // keeps the current background, but the padding is still set.
        if (lineType == 1) {
            cellButton.setBackgroundResource(R.drawable.win_cell_rows);
        } else if (lineType == 2) {
            cellButton.setBackgroundResource(R.drawable.win_cell_columns);
        } else if (lineType == 3) {
            cellButton.setBackgroundResource(R.drawable.win_cell_leftdiagonal);
        } else if (lineType == 4) {
            cellButton.setBackgroundResource(R.drawable.win_cell_rightdiagonal);
        }
        // setPadding takes pixels, so padding must already be converted from dp.
        cellButton.setPadding(padding, padding, padding, padding);
    }

}
