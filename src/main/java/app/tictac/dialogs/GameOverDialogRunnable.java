package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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
        newGameButton.setOnClickListener(new ExitDialogClickListener(activity, dialog));

        dialog.setOnCancelListener(new MainCancelListener(activity));
        TextView header = view.findViewById(R.id.dialog_header);
        ImageView result = view.findViewById(R.id.ico_result);
        ImageView result_player_win = view.findViewById(R.id.ico_result_win);
        ImageView result_player_XO = view.findViewById(R.id.ico_result_XO_left);
        result_player_XO.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.wobble_effect_theme_unlocked));
        // The symbol to move has not been switched after a win, so it still names the winner.
        int resultPlayer = (activity.XO_currentPlayer == 'X') ? activity.themeXresId : activity.themeOresId;
        // SCORE_WINNER 1 shows the draw image, 2, 4 and 5 the winner image, and 3 the computer
        // image.
        if (TicTac_MainActivity.SCORE_WINNER == 1) {
            result.setImageResource(R.drawable.draw);
            result_player_XO.setVisibility(View.GONE);
            result_player_win.setVisibility(View.GONE);
            header.setText(R.string.well_done);
        }
        if (TicTac_MainActivity.SCORE_WINNER == 2 ||
                TicTac_MainActivity.SCORE_WINNER == 4 ||
                TicTac_MainActivity.SCORE_WINNER == 5) {
            result.setImageResource(R.drawable.winner);
            result_player_win.setVisibility(View.VISIBLE);
            result_player_XO.setVisibility(View.VISIBLE);
            result_player_XO.setImageResource(resultPlayer);
            header.setText(R.string.congrats);
        }
        if (TicTac_MainActivity.SCORE_WINNER == 3) {
            result.setImageResource(R.drawable.computer);
            result_player_XO.setVisibility(View.VISIBLE);
            result_player_XO.setImageResource(resultPlayer);
            result_player_win.setVisibility(View.GONE);
            header.setText(R.string.oops_sorry);
        }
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
