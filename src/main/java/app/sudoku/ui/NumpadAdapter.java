package app.sudoku.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter that hands the numpad keys to the numpad GridView.
 */
public class NumpadAdapter extends BaseAdapter {

    public ArrayList<NumpadButton> buttons;

    public NumpadAdapter(Context context, ArrayList<NumpadButton> buttons) {
        this.buttons = buttons;
    }

    @Override
    public int getCount() {
        return buttons.size();
    }

    @Override
    public Object getItem(int position) {
        return buttons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same key view is returned every time, as Board's adapters do for the boxes.
        return buttons.get(position);
    }
}
