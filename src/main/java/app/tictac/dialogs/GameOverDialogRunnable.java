package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.TicTac_MainActivity;

public class GameOverDialogRunnable implements Runnable {

    public final TicTac_MainActivity activity;

    public GameOverDialogRunnable(TicTac_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The message is read when the task runs, so a delayed post shows the latest result.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.gameover_dialog,
                (ViewGroup) activity.findViewById(android.R.id.content), false);
        builder.setView(view);

        TextView resultTextView = view.findViewById(R.id.result);
        resultTextView.setText(activity._notification_content);

        AlertDialog dialog = builder.create();
        Button newGameButton = view.findViewById(R.id.imgBtnNewGame);
        newGameButton.setOnClickListener(new ActivityNewGameClickListener(activity, dialog));

        dialog.setOnCancelListener(new ActivityRestoreCancelListener(activity));
        // The symbol to move has not been switched after a win, so it still names the winner.
        int resultPlayer = (activity.XO_currentPlayer == 'X') ? activity.themeXresId : activity.themeOresId;
        GameOverDialogTask.showResult(view, TicTac_MainActivity.SCORE_WINNER, resultPlayer, activity.themeXresId);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animation_Entry_FadeIn_Exit_SlidingOut;
        dialog.show();

        // A draw or a computer win plays the theme-activate sound, any other result the win sound.
        if (activity.playSound) {
            if (TicTac_MainActivity.SCORE_WINNER == 1 || TicTac_MainActivity.SCORE_WINNER == 3) {
                activity.unlockTheme_music_Player.start();
            } else {
                activity.game_over_sound_Player.start();
            }
        }
    }
}
