/*
 * Builds and shows the end-of-game dialog for the grid screen. It inflates gameover_dialog, puts
 * statusText in the result field, wires the new-game button and the cancel handler, and lets
 * showResult choose the images and header from the static lastResult. It then shows the dialog
 * and, if music is on, plays a sound. showResult is static and takes only plain values, so it
 * needs no activity instance.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;
import com.cyvelia.cooltictac.R;

public class GameOverDialogTask implements Runnable {

    public final CTTMainActivity_DynamicGrid grid;

    public GameOverDialogTask(CTTMainActivity_DynamicGrid activity) {
        this.grid = activity;
    }

    @Override
    public void run() {
        String resultMessage = grid.statusText;

        AlertDialog.Builder builder = new AlertDialog.Builder(grid, R.style.AlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(grid);
        // The content view is passed as parent only so the root's layout params resolve;
        // attachToRoot false keeps the view out of the activity.
        View view = inflater.inflate(R.layout.gameover_dialog, grid.findViewById(android.R.id.content), false);
        builder.setView(view);

        TextView resultTextView = view.findViewById(R.id.result);
        resultTextView.setText(resultMessage);

        // The dialog is created before the button listener, because NewGameClickListener needs the
        // dialog in order to dismiss it.
        AlertDialog dialog = builder.create();
        Button newGameButton = view.findViewById(R.id.imgBtnNewGame);
        newGameButton.setOnClickListener(new NewGameClickListener(grid, dialog));

        // A back press or outside tap goes to GridRestoreCancelListener instead of the new-game
        // button, so the board can be restored.
        dialog.setOnCancelListener(new GridRestoreCancelListener(grid));
        // The winner's mark picks the icon: xIcon for 'X', otherwise oIcon.
        int resultPlayer = (grid.currentSymbol == 'X') ? grid.xIcon : grid.oIcon;
        showResult(view, CTTMainActivity_DynamicGrid.lastResult, resultPlayer, grid.xIcon);
        // The window animation is set before show(), so it applies to the dialog's entry as well
        // as its exit.
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animation_Entry_FadeIn_Exit_SlidingOut;
        dialog.show();

        // Results 1 and 3 play themeActivatePlayer and every other result plays winPlayer, so both
        // sounds must be non-null while music is on.
        if (grid.gameMusic) {
            if (CTTMainActivity_DynamicGrid.lastResult == 1) {
                grid.themeActivatePlayer.start();
            } else if (CTTMainActivity_DynamicGrid.lastResult == 3) {
                grid.themeActivatePlayer.start();
            } else {
                grid.winPlayer.start();
            }
        }
    }

    /**
     * Fills a gameover_dialog view for both tic-tac-toe screens. lastResult 1 shows the draw image,
     * 2, 4 and 5 the winner image, and 3 the computer image, with resultPlayer the winner's icon.
     * Any other value keeps the layout defaults.
     */
    public static void showResult(View view, int lastResult, int resultPlayer, int xIcon) {
        TextView header = view.findViewById(R.id.dialog_header);
        ImageView result = view.findViewById(R.id.ico_result);
        ImageView result_player_win = view.findViewById(R.id.ico_result_win);
        ImageView result_player_XO = view.findViewById(R.id.ico_result_XO_left);
        // The wobble starts for every result, including a draw, where this same image is hidden a
        // few lines later.
        result_player_XO.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.wobble_effect_theme_unlocked));
        // The three ifs are separate checks, but their values never overlap, so at most one of
        // them runs.
        if (lastResult == 1) {
            result.setImageResource(R.drawable.draw);
            // In a draw the X icon is set, but the view is then hidden, so it is not seen.
            result_player_XO.setImageResource(xIcon);
            result_player_XO.setVisibility(View.GONE);
            result_player_win.setVisibility(View.GONE);
            header.setText(R.string.well_done);
        }
        if (lastResult == 2 ||
                lastResult == 4 ||
                lastResult == 5) {
            result.setImageResource(R.drawable.winner);
            result_player_win.setVisibility(View.VISIBLE);
            result_player_XO.setVisibility(View.VISIBLE);
            result_player_XO.setImageResource(resultPlayer);
            header.setText(R.string.congrats);
        }
        if (lastResult == 3) {
            result.setImageResource(R.drawable.computer);
            result_player_XO.setVisibility(View.VISIBLE);
            result_player_XO.setImageResource(resultPlayer);
            result_player_win.setVisibility(View.GONE);
            header.setText(R.string.oops_sorry);
        }
    }
}
