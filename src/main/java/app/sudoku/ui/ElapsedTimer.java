/*
 * Keeps an elapsed-seconds count and the text view that shows it, plus a Handler and tick
 * Runnable; formatTime turns seconds into text, and stop removes any queued tick from that
 * handler.
 */
package app.sudoku.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.cyvelia.cooltictac.R;

public class ElapsedTimer {
    public Context context;
    public TextView elapsedView;
    public int elapsed;
    public Handler handler;
    public Runnable tick;

    /**
     * context must be an Activity whose layout contains txt_elapsed_time, or the cast fails.
     */
    public ElapsedTimer(Context context, int elapsed) {
        this.context = context;
        this.elapsed = elapsed;
        this.elapsedView = ((Activity) context).findViewById(R.id.txt_elapsed_time);
        this.handler = new Handler();
        this.tick = new TimerTick(this);
    }

    /**
     * Example: 3725 gives 1 hour, 62 minutes shown as 62 % 60 = 2, and 5 seconds, so "01:02:05";
     * 125 gives "02:05"; zero or less gives "-".
     */
    public static String formatTime(int elapsed) {
        if (elapsed <= 0) {
            return "-";
        }

        int hours = elapsed / 3600;
        int minutes = elapsed / 60;
        int seconds = elapsed % 60;

        return hours > 0
                ? String.format("%02d:%02d:%02d", hours, minutes % 60, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    public void stop() {
        this.handler.removeCallbacks(this.tick);
    }
}
