/*
 * Sets a TextView's text when run, so the update can be scheduled as a Runnable.
 */
package app.tictac.dialogs;

import android.widget.TextView;

public final class SafeTextSetter implements Runnable {
    public final TextView textView;
    public final String text;

    public SafeTextSetter(TextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        // If the view is null, the run does nothing instead of throwing.
        if (textView != null) textView.setText(text);
    }
}
