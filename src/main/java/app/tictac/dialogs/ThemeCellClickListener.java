/*
 * Handles a tap on a theme cell on the grid screen and picks one of three paths. The current theme
 * just closes the dialog. An unlocked theme becomes active and the dialog closes after a short
 * delay. A locked theme is unlocked at once when no rewarded ad is ready; otherwise a prompt opens
 * so the player can choose whether to watch an ad for it.
 */
package app.tictac.dialogs;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.cyvelia.cooltictac.CTTMainActivity_DynamicGrid;
import com.cyvelia.cooltictac.R;

public class ThemeCellClickListener implements View.OnClickListener {
    public final CTTMainActivity_DynamicGrid grid;
    public final int position;
    public final AlertDialog dialog;
    public final View cellView;

    public ThemeCellClickListener(CTTMainActivity_DynamicGrid grid, int position,
                           AlertDialog dialog, View cellView) {
        this.grid = grid;
        this.position = position;
        this.dialog = dialog;
        this.cellView = cellView;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(grid.getApplicationContext(), R.anim.zoom_pop));

        // If the entry at position is null, the method returns; the zoom-pop animation has already
        // started by then.
        ThemeManager.ThemeEntry selectedTheme = ThemeManager.themes.get(position);
        if (selectedTheme == null) return;

        if (selectedTheme.selected) {
            dialog.dismiss();
        } else if (selectedTheme.unlocked) {
            grid.themeManager.setActiveTheme(position);
            grid.applyActiveTheme();
            grid.refreshThemeItems(cellView);
            if (grid.changeXOPlayer != null && grid.gameMusic) grid.changeXOPlayer.start();
            // Closing is delayed by 800 ms, so the refreshed cells and the sound can be seen and
            // heard before the dialog goes.
            new Handler().postDelayed(new DismissRunnable(grid, dialog), 800);
        } else {
            if (grid.themeActivatePlayer != null && grid.gameMusic) grid.themeActivatePlayer.start();

            // With no ad ready, the theme is unlocked without an ad, and pendingStart is set true
            // before the unlock animation runs.
            if (!grid.rewardedAds.isReady()) {
                grid.themeManager.unlockTheme(position);
                grid.pendingStart = true;
                grid.animateUnlock(position, dialog);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(grid, R.style.TicThemeParkDialog);
                View dialogView = LayoutInflater.from(grid).inflate(
                        R.layout.warn_theme_unlock_action,
                        grid.findViewById(android.R.id.content), false);
                builder.setView(dialogView);
                AlertDialog unlockDialog = builder.create();
                // On the prompt path pendingStart is false; this is the opposite of the
                // direct-unlock path.
                grid.pendingStart = false;

                if (!grid.rewardedAds.isReady()) {
                    grid.rewardedAds.loadRewarded();
                }

                Button unlockBtn = dialogView.findViewById(R.id.imgBtnYes);
                // The yes button gets both the theme dialog and the prompt. The no button gets
                // only the prompt.
                unlockBtn.setOnClickListener(new RewardClickListener(grid, position, dialog, unlockDialog));
                Button dismissBtn = dialogView.findViewById(R.id.imgBtnNo);
                dismissBtn.setOnClickListener(new CancelDialogClickListener(grid, unlockDialog));
                unlockDialog.setOnCancelListener(new GridUnlockPromptCancelListener(grid));

                ThemeManager.ThemeEntry t = ThemeManager.themes.get(position);
                // The theme's own name string is formatted into theme_unlock_hdr, so each prompt
                // names its theme.
                String s = grid.getString(t.stringId);
                TextView cDialogHeader = dialogView.findViewById(R.id.unlock_th_dialog_header);
                cDialogHeader.setText(grid.getString(R.string.theme_unlock_hdr, s));

                unlockDialog.getWindow().getAttributes().windowAnimations =
                        R.style.Animation_Entry_FadeIn_Exit_SlidingOut;
                unlockDialog.show();
            }
        }
    }
}
