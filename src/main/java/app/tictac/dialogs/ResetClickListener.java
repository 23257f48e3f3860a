/*
 * Handles the Yes button of a score-reset confirmation. The option chosen in showResetDialog
 * decides which counters are removed from default SharedPreferences: 1 removes the single-player
 * per-difficulty stats, 2 the two-player stats and 3 the overall X/O wins. For options 1 and 2 it
 * also zeroes the matching in-memory ScoreState fields. It then shows a toast, redraws the
 * scoreboard through its owner and closes the confirmation.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.cyvelia.cooltictac.R;

public class ResetClickListener implements View.OnClickListener {
    
    public final ScoreboardDialog owner;
    /**
     * Expected to be 1, 2 or 3. Any other value removes nothing and shows no toast, but still
     * redraws and dismisses.
     */
    public final int option;
    public final AlertDialog dialog;
    /**
     * The inflated scoreboard view whose stat fields are redrawn after the reset.
     */
    public final View anchorView;

    public ResetClickListener(ScoreboardDialog scoreboard, int option, View anchorView, AlertDialog dialog) {
        this.owner = scoreboard;
        this.option = option;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        int which = this.option;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.context);
        
        // Twelve keys are removed: prefixes 0 to 3, each with the suffixes _1, _2 and _3.
        if (which == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("0_wins_1");
            editor.remove("0_wins_2");
            editor.remove("0_wins_3");
            editor.remove("1_wins_1");
            editor.remove("1_wins_2");
            editor.remove("1_wins_3");
            editor.remove("2_wins_1");
            editor.remove("2_wins_2");
            editor.remove("2_wins_3");
            editor.remove("3_wins_1");
            editor.remove("3_wins_2");
            editor.remove("3_wins_3");
            // apply() updates the in-memory preferences at once, so populateWinStats below already
            // reads the removed keys as 0.
            editor.apply();
        }
        
        if (which == 2) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("2player_wins_1");
            editor.remove("2player_wins_4");
            editor.remove("2player_wins_5");
            editor.apply();
        }
        
        if (which == 3) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("wins_X");
            editor.remove("wins_O");
            editor.apply();
        }
        
        if (which == 1) {
            
            // scores may be null; in that case the stored stats are still cleared.
            if (owner.scores != null) {
                owner.scores.playerScore = 0;
                owner.scores.computerScore = 0;
                owner.scores.drawScore = 0;
            }
            Toast.makeText(owner.context, R.string.single_player_reset, Toast.LENGTH_LONG).show();
            
        } else if (which == 2) {
            
            if (owner.scores != null) {
                owner.scores.player1Score = 0;
                owner.scores.player2Score = 0;
                owner.scores.twoPlayerDrawScore = 0;
            }
            Toast.makeText(owner.context, R.string.two_palyer_reset, Toast.LENGTH_LONG).show();
            
        } else if (which == 3) {
            // Option 3 has no in-memory counters to clear here.
            Toast.makeText(owner.context, R.string.overall_reset, Toast.LENGTH_LONG).show();
        }
        
        owner.populateWinStats(anchorView);
        // refreshScores reads fields of scores, so it is only called when scores exists.
        if (owner.scores != null) {
            owner.refreshScores();
        }
        dialog.dismiss();
    }

}
