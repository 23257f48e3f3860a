package app.tetris.effects;

import android.media.MediaPlayer;
import android.widget.TextView;

import app.ui.material.UiHelpers;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.tetris.Tetris_MainActivity;

/**
 * Counts scoreView up from 0 to score over 1500 ms and plays the score-up sound. A new MediaPlayer
 * is created on each run and released when it completes.
 */
public class ScoreUpEffect implements Runnable {
    public final Tetris_MainActivity activity;
    public final TextView scoreView;
    public final int score;


    public ScoreUpEffect(Tetris_MainActivity activity, int score, TextView scoreView) {
        this.activity = activity;
        this.score = score;
        this.scoreView = scoreView;
    }

    @Override
    public final void run() {
        UiHelpers.animateCounter(0, score, scoreView, "", 1500);
        MediaPlayer mp1 = MediaPlayer.create(activity.getApplicationContext(), R.raw.score_up);
        mp1.setOnCompletionListener(MediaPlayer::release);
        mp1.start();
    }
}
