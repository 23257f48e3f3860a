package app.sudoku.ui;

public class TimerTick implements Runnable {

    public final ElapsedTimer timer;

    public TimerTick(ElapsedTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.elapsedSeconds += 1;
        // Posts tickRunnable again one second later, so ticking continues until it is removed from
        // the handler.
        timer.handler.postDelayed(timer.tickRunnable, 1000);
        int min = timer.elapsedSeconds / 60;
        int sec = timer.elapsedSeconds % 60;
        // 125 seconds shows as "02:05".
        timer.timeText.setText(String.format("%02d:%02d", min, sec));
    }
}
