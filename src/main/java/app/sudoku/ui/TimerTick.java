package app.sudoku.ui;

public class TimerTick implements Runnable {

    public final ElapsedTimer timer;

    public TimerTick(ElapsedTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.elapsed += 1;
        // Posts tick again one second later, so ticking continues until it is removed from
        // the handler.
        timer.handler.postDelayed(timer.tick, 1000);
        int min = timer.elapsed / 60;
        int sec = timer.elapsed % 60;
        // 125 seconds shows as "02:05".
        timer.elapsedView.setText(String.format("%02d:%02d", min, sec));
    }
}
