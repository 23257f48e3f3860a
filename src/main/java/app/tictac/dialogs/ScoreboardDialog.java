/*
 * Builds and updates the scoreboard popup. showScoreboard inflates the layout, wires the close
 * icon and three reset icons, fills the stats from default SharedPreferences through
 * populateWinStats and shows the dialog. Each reset icon opens showResetDialog with type 1, 2 or
 * 3, and that dialog's Yes handler clears stored stats and then calls back into populateWinStats
 * and refreshScores. refreshScores and animateScore update the live score views found in
 * container, using the values held in scores.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.cyvelia.cooltictac.R;
import app.ui.material.UiHelpers;

public class ScoreboardDialog {
    public Context context;
    /**
     * Live score counters. May be null, in which case ResetClickListener skips clearing and
     * refreshing them.
     */
    public ScoreState scores;
    /**
     * Serves both as the parent passed to inflate and as the view searched for scorePlayer,
     * scoreComputer, scoreDraw and tic_scoreboard.
     */
    public ViewGroup container;

    public ScoreboardDialog(Context context, ViewGroup container, ScoreState scores, boolean placeholder) {
        this.context = context;
        this.container = container;
        this.scores = scores;
    }
    
    
    /**
     * Shows the confirmation for one reset type. The View argument here is the scoreboard view to
     * redraw, not the field of the same name. For types other than 1 to 3, the header keeps the
     * text from the layout.
     */
    public static void showResetDialog(ScoreboardDialog scoreboard, int type, View container) {
        
        AlertDialog.Builder adb = new AlertDialog.Builder(scoreboard.context, R.style.AlertDialogTheme);
        // With attachToRoot false, scoreboard.container only supplies layout params; the view is
        // placed in the dialog through setView.
        View child = LayoutInflater.from(scoreboard.context).inflate(R.layout.warn_score_reset, scoreboard.container, false);
        adb.setView(child);
        AlertDialog resetDialog = adb.create();
        TextView header = child.findViewById(R.id.dialog_header);
        if (type == 1) {
            header.setText(R.string.play_single);
        } else if (type == 2) {
            header.setText(R.string.play_two_players);
        } else if (type == 3) {
            header.setText(R.string.overall_wins);
        }
        ((Button) child.findViewById(R.id.imgBtnYes)).setOnClickListener(new ResetClickListener(scoreboard, type, container, resetDialog));
        ((Button) child.findViewById(R.id.imgBtnNo)).setOnClickListener(new DismissClickListener(scoreboard, resetDialog));
        // A back press or outside tap only closes the confirmation; nothing is reset.
        resetDialog.setOnCancelListener(new EmptyCancelListener(scoreboard));
        resetDialog.show();
    }
    
    /**
     * Each call builds a fresh dialog and view, so the stats are read anew from preferences every
     * time the scoreboard opens.
     */
    public void showScoreboard() {
        AlertDialog.Builder adb = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        View child = LayoutInflater.from(context).inflate(R.layout.scoreboard_dialog, container, false);
        adb.setView(child);
        AlertDialog dialog = adb.create();
        ((ImageView) child.findViewById(R.id.close_scoreboard)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelpers.startZoomPopAnimation(context, v);
                dialog.dismiss();
            }
        });
        ((ImageView) child.findViewById(R.id.ico_del_score_sp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelpers.startZoomPopAnimation(context, v);
                // The inflated child is passed, so the reset handler redraws the stats inside this
                // open dialog.
                ScoreboardDialog.showResetDialog(ScoreboardDialog.this, 1, child);
            }
        });
        ((ImageView) child.findViewById(R.id.ico_del_score_tp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelpers.startZoomPopAnimation(context, v);
                ScoreboardDialog.showResetDialog(ScoreboardDialog.this, 2, child);
            }
        });
        ((ImageView) child.findViewById(R.id.ico_del_score_overall)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelpers.startZoomPopAnimation(context, v);
                ScoreboardDialog.showResetDialog(ScoreboardDialog.this, 3, child);
            }
        });
        // Cancelling leaves the stored stats and the live score views as they are.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                
            }
        });
        // Filled before show(), so the dialog opens already showing the stored values.
        populateWinStats(child);
        // getWindow() is available once create() has run, and the animation is set before show()
        // so it applies to the opening.
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animation_FadeIn_FadeOut;
        dialog.show();
    }
    
    
    /**
     * Starts a slide-up on the view, sets its text to score after 700 ms and pops the
     * tic_scoreboard image after 1000 ms, so the new number appears during the slide and the pop
     * follows. Both Handlers use the calling thread's Looper, so this must run on a thread that
     * has one, normally the UI thread.
     */
    public final void animateScore(TextView view, int score) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setText(Integer.toString(score));
                }
            }
        }, 700);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UiHelpers.startZoomPopAnimation(context, (ImageView) container.findViewById(R.id.tic_scoreboard));
            }
        }, 1000);
    }
    
    /**
     * Reads every stored counter and writes it into the TextViews of view, which must contain the
     * scoreboard_dialog fields. A difficulty row shows "-" in all three cells when none of its
     * counters is above 0, and only rows with some value above 0 add to the totals. Example: easy
     * at 2 draws, 5 wins and 1 loss, with medium all 0, gives dashes for medium and totals of 2, 5
     * and 1.
     */
    public final void populateWinStats(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int draws1, playerWins, computerWins;
        // Running totals over the difficulty rows that show numbers. The total row is always
        // numeric and reads 0 when every row shows dashes.
        int draws = 0, you = 0, comp = 0;
        int drawsD, pl1, pl2;
        int winsOverX, winsOverO;
        
        // each difficulty stores draws (_1), player wins (_2) and computer wins (_3)
        draws1 = prefs.getInt("0_wins_1", 0);
        playerWins = prefs.getInt("0_wins_2", 0);
        computerWins = prefs.getInt("0_wins_3", 0);
        if (draws1 <= 0 && playerWins <= 0 && computerWins <= 0) {
            ((TextView) view.findViewById(R.id.draw_easy)).setText("-");
            ((TextView) view.findViewById(R.id.you_easy)).setText("-");
            ((TextView) view.findViewById(R.id.comp_easy)).setText("-");
        } else {
            ((TextView) view.findViewById(R.id.draw_easy)).setText(Integer.toString(draws1));
            ((TextView) view.findViewById(R.id.you_easy)).setText(Integer.toString(playerWins));
            ((TextView) view.findViewById(R.id.comp_easy)).setText(Integer.toString(computerWins));
            draws += draws1;
            you += playerWins;
            comp += computerWins;
        }
        // Same rule for the 1_ keys, which fill the medium row.
        draws1 = prefs.getInt("1_wins_1", 0);
        playerWins = prefs.getInt("1_wins_2", 0);
        computerWins = prefs.getInt("1_wins_3", 0);
        if (draws1 <= 0 && playerWins <= 0 && computerWins <= 0) {
            ((TextView) view.findViewById(R.id.draw_medium)).setText("-");
            ((TextView) view.findViewById(R.id.you_medium)).setText("-");
            ((TextView) view.findViewById(R.id.comp_medium)).setText("-");
        } else {
            ((TextView) view.findViewById(R.id.draw_medium)).setText(Integer.toString(draws1));
            ((TextView) view.findViewById(R.id.you_medium)).setText(Integer.toString(playerWins));
            ((TextView) view.findViewById(R.id.comp_medium)).setText(Integer.toString(computerWins));
            draws += draws1;
            you += playerWins;
            comp += computerWins;
        }
        // Same rule for the 2_ keys, which fill the hard row.
        draws1 = prefs.getInt("2_wins_1", 0);
        playerWins = prefs.getInt("2_wins_2", 0);
        computerWins = prefs.getInt("2_wins_3", 0);
        if (draws1 <= 0 && playerWins <= 0 && computerWins <= 0) {
            ((TextView) view.findViewById(R.id.draw_hard)).setText("-");
            ((TextView) view.findViewById(R.id.you_hard)).setText("-");
            ((TextView) view.findViewById(R.id.comp_hard)).setText("-");
        } else {
            ((TextView) view.findViewById(R.id.draw_hard)).setText(Integer.toString(draws1));
            ((TextView) view.findViewById(R.id.you_hard)).setText(Integer.toString(playerWins));
            ((TextView) view.findViewById(R.id.comp_hard)).setText(Integer.toString(computerWins));
            draws += draws1;
            you += playerWins;
            comp += computerWins;
        }
        // Same rule for the 3_ keys, which fill the insane row.
        draws1 = prefs.getInt("3_wins_1", 0);
        playerWins = prefs.getInt("3_wins_2", 0);
        computerWins = prefs.getInt("3_wins_3", 0);
        if (draws1 <= 0 && playerWins <= 0 && computerWins <= 0) {
            ((TextView) view.findViewById(R.id.draw_insane)).setText("-");
            ((TextView) view.findViewById(R.id.you_insane)).setText("-");
            ((TextView) view.findViewById(R.id.comp_insane)).setText("-");
        } else {
            ((TextView) view.findViewById(R.id.draw_insane)).setText(Integer.toString(draws1));
            ((TextView) view.findViewById(R.id.you_insane)).setText(Integer.toString(playerWins));
            ((TextView) view.findViewById(R.id.comp_insane)).setText(Integer.toString(computerWins));
            draws += draws1;
            you += playerWins;
            comp += computerWins;
        }
        ((TextView) view.findViewById(R.id.draw_total)).setText(Integer.toString(draws));
        ((TextView) view.findViewById(R.id.you_total)).setText(Integer.toString(you));
        ((TextView) view.findViewById(R.id.comp_total)).setText(Integer.toString(comp));
        // Two-player counters use _1 for draws, _4 for player 1 and _5 for player 2. The row shows
        // dashes when none of them is above 0, and they never add to the single-player totals.
        drawsD = prefs.getInt("2player_wins_1", 0);
        pl1 = prefs.getInt("2player_wins_4", 0);
        pl2 = prefs.getInt("2player_wins_5", 0);
        if (drawsD <= 0 && pl1 <= 0 && pl2 <= 0) {
            ((TextView) view.findViewById(R.id.two_pl_draws)).setText("-");
            ((TextView) view.findViewById(R.id.two_pl_player1_wins)).setText("-");
            ((TextView) view.findViewById(R.id.two_pl_player2_wins)).setText("-");
        } else {
            ((TextView) view.findViewById(R.id.two_pl_draws)).setText(Integer.toString(drawsD));
            ((TextView) view.findViewById(R.id.two_pl_player1_wins)).setText(Integer.toString(pl1));
            ((TextView) view.findViewById(R.id.two_pl_player2_wins)).setText(Integer.toString(pl2));
        }
        // The overall X and O wins are always shown as numbers, even when 0, with no dash rule.
        winsOverX = prefs.getInt("wins_X", 0);
        winsOverO = prefs.getInt("wins_O", 0);
        ((TextView) view.findViewById(R.id.overall_win_x_wins)).setText(Integer.toString(winsOverX));
        ((TextView) view.findViewById(R.id.overall_win_o_wins)).setText(Integer.toString(winsOverO));
    }
    
    /**
     * Updates the three live score views from scores, choosing single-player or two-player
     * counters by scores.singlePlayer; in two-player mode the player 2 score goes into
     * scoreComputer. A view is animated only when its text differs from the value: text "3"
     * against a playerScore of 0 animates, while text "0" does not. scores must be non-null here.
     */
    public void refreshScores() {
        TextView scorePlV = (TextView) container.findViewById(R.id.scorePlayer);
        TextView scoreCompV = (TextView) container.findViewById(R.id.scoreComputer);
        TextView scoreDrawV = (TextView) container.findViewById(R.id.scoreDraw);
        boolean singlePlayer = scores.singlePlayer;
        if (singlePlayer) {
            if (!scorePlV.getText().toString().equalsIgnoreCase(Integer.toString(scores.playerScore))) {
                animateScore(scorePlV, scores.playerScore);
            }
            if (!scoreCompV.getText().toString().equalsIgnoreCase(Integer.toString(scores.computerScore))) {
                animateScore(scoreCompV, scores.computerScore);
            }
            if (!scoreDrawV.getText().toString().equalsIgnoreCase(Integer.toString(scores.drawScore))) {
                animateScore(scoreDrawV, scores.drawScore);
            }
        } else {
            if (!scorePlV.getText().toString().equalsIgnoreCase(Integer.toString(scores.player1Score))) {
                animateScore(scorePlV, scores.player1Score);
            }
            if (!scoreCompV.getText().toString().equalsIgnoreCase(Integer.toString(scores.player2Score))) {
                animateScore(scoreCompV, scores.player2Score);
            }
            if (!scoreDrawV.getText().toString().equalsIgnoreCase(Integer.toString(scores.twoPlayerDrawScore))) {
                animateScore(scoreDrawV, scores.twoPlayerDrawScore);
            }
        }
    }
    
}
