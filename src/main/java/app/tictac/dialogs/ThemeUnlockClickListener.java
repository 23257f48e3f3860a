/*
 * Handles a tap on one theme cell of the theme dialog, and what happens depends on the state of
 * the theme at position in ThemeManager.themes. A theme that is already selected just closes the
 * dialog. An unlocked theme is made active and re-applied, and the cell states are refreshed
 * before a delayed close. A locked theme plays the unlock sound and is then unlocked at once or
 * offered through a prompt whose buttons pass the work on to other listeners.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.TicTac_MainActivity;

public class ThemeUnlockClickListener implements View.OnClickListener {
    public final TicTac_MainActivity activity;
    /**
     * Index into ThemeManager.themes; the same value goes to setActiveTheme, unlockTheme and the
     * reward listener.
     */
    public final int position;
    public final AlertDialog dialog;
    /**
     * The cell view handed to refreshThemeStates once the active theme changes.
     */
    public final View cellView;

    public ThemeUnlockClickListener(TicTac_MainActivity activity, int position,
                             AlertDialog dialog, View cellView) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
        this.cellView = cellView;
    }

    @Override
    public void onClick(View v) {
        // The pop animation plays on every tap, including one whose entry turns out to be missing.
        v.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.zoom_pop));

        ThemeManager.ThemeEntry selectedTheme = ThemeManager.themes.get(position);
        // A missing entry ends the tap after the animation, with nothing changed and the dialog
        // left open.
        if (selectedTheme == null) return;

        if (selectedTheme.selected) {
            dialog.dismiss();
        } else if (selectedTheme.unlocked) {
            // An unlocked theme becomes active right away, and the dialog closes 800 ms later.
            activity.themeManager.setActiveTheme(position);
            activity.applyTheme();
            activity.refreshThemeStates(cellView);
            if (activity.X_O_swipe_sound_Player != null && activity.playSound) activity.X_O_swipe_sound_Player.start();
            // The Handler is built on the thread running onClick, so DismissDialogTask runs there
            // too.
            new Handler().postDelayed(new DismissDialogTask(activity, dialog), 800);
        } else {
            if (activity.unlockTheme_music_Player != null && activity.playSound) activity.unlockTheme_music_Player.start();

            // When no rewarded ad is ready, the theme is unlocked and its animation runs at once,
            // with no prompt.
            if (!activity.rewardManager.isReady()) {
                activity.themeManager.unlockTheme(position);
                activity.animateThemeUnlock(position, dialog);
            } else {
                // Otherwise a prompt is shown. Yes hands the theme dialog and the prompt to
                // ActivityRewardClickListener, and No closes only the prompt.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.TicThemeParkDialog);
                View dialogView = LayoutInflater.from(activity).inflate(
                        R.layout.warn_theme_unlock_action,
                        (ViewGroup) activity.findViewById(android.R.id.content), false);
                builder.setView(dialogView);
                // The prompt is created before its buttons are wired, since both listeners need it
                // to close it.
                AlertDialog unlockDialog = builder.create();

                Button unlockBtn = dialogView.findViewById(R.id.imgBtnYes);
                unlockBtn.setOnClickListener(new ActivityRewardClickListener(activity, position, dialog, unlockDialog));
                Button dismissBtn = dialogView.findViewById(R.id.imgBtnNo);
                dismissBtn.setOnClickListener(new UnlockPromptDismissClickListener(activity, unlockDialog));
                // Cancelling the prompt goes to its own listener, apart from the No button's.
                unlockDialog.setOnCancelListener(new UnlockPromptCancelListener(activity));

                String s = activity.getString(selectedTheme.stringId);
                TextView cDialogHeader = dialogView.findViewById(R.id.unlock_th_dialog_header);
                // The theme's own name string fills the header format.
                cDialogHeader.setText(activity.getString(R.string.theme_unlock_hdr, s));

                unlockDialog.getWindow().getAttributes().windowAnimations =
                        R.style.Animation_Entry_FadeIn_Exit_SlidingOut;
                unlockDialog.show();
            }
        }
    }
}
