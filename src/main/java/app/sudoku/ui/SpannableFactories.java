package app.sudoku.ui;

import android.text.Spannable;

/**
 * A covenient container for the spannable factory to create spannable objects.
 */
public class SpannableFactories {

    /**
     * One shared factory for building Spannable text.
     */
    public static final Spannable.Factory factory = Spannable.Factory.getInstance();
}
