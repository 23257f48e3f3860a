/*
 * Backs the game menu. It loads the saved choices into a PlayerSet and keeps that set and the
 * shared preferences in step as the user moves the difficulty bar or picks radio options. On click
 * it starts the game screen with the chosen values. The slots are 0 for first turn, 1 for
 * difficulty level, 2 for the opponent string id, and 3 and 4 for the two disc drawables; the game
 * controller reads them by the same numbers.
 */
package game.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.preference.PreferenceManager;

import app.player.PlayerSet;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.c4.activity.GameMenuActivity;
import com.cyvelia.cooltictac.c4.activity.GamePlayActivity;
import com.cyvelia.cooltictac.c4.view.MenuView;

public class MenuController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        RadioGroup.OnCheckedChangeListener {
    public final MenuView menuView;
    public final PlayerSet settings = new PlayerSet();
    public final MenuHost host;

    public MenuController(MenuHost host, MenuView menuView) {
        this.menuView = menuView;
        this.host = host;
        // Defaults for a first launch: player 1 starts, level 1, an AI opponent, red for player 1
        // and yellow for player 2.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(menuView.getContext());
        settings.setPlayerValue(0, preferences.getInt("c4_first_turn", 1));
        settings.setPlayerValue(1, preferences.getInt("c4_level", 1));
        settings.setPlayerValue(2, preferences.getInt("c4_opponent", R.string.opponent_ai));
        settings.setPlayerValue(3, preferences.getInt("c4_disc", R.drawable.red_disc));
        settings.setPlayerValue(4, preferences.getInt("c4_disc2", R.drawable.yellow_disc));
        menuView.setupMenu(settings);
    }

    @Override
    public void onClick(View v) {
        // The host must be a GameMenuActivity, or this cast throws.
        Activity activity = (GameMenuActivity) host;
        Intent intent = new Intent(activity, GamePlayActivity.class);
        Bundle bundle = new Bundle();
        // Pass the chosen settings as plain int values
        int[] rules = new int[settings.players.length];
        for (int i = 0; i < settings.players.length; i++) {
            rules[i] = settings.players[i].value;
        }
        bundle.putIntArray("rules", rules);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * A marker type for the menu's owner; onClick casts it to the menu activity.
     */
    public interface MenuHost {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every bar change is stored at once; the game controller maps levels 0, 1 and 2 to AI
        // search depths and any other level to no AI.
        settings.setPlayerValue(1, progress);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(menuView.getContext()).edit();
        editor.putInt("c4_level", progress);
        editor.apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(menuView.getContext()).edit();
        // One edit per change, applied after the switch; an unlisted id applies an empty edit.
        switch (checkedId) {
            case R.id.first_turn_player1:
                settings.setPlayerValue(0, 1);
                editor.putInt("c4_first_turn", 1);
                break;
            case R.id.first_turn_player2:
                settings.setPlayerValue(0, 2);
                editor.putInt("c4_first_turn", 2);
                break;
            case R.id.play_with_ai:
                settings.setPlayerValue(2, R.string.opponent_ai);
                // Both opponent choices push the new opponent and the unchanged level back into
                // the view.
                menuView.setPlayWith(settings.getPlayerValue(2));
                menuView.setDifficulty(settings.getPlayerValue(1));
                editor.putInt("c4_opponent", R.string.opponent_ai);
                break;
            case R.id.play_with_friend:
                settings.setPlayerValue(2, R.string.opponent_player);
                menuView.setPlayWith(settings.getPlayerValue(2));
                menuView.setDifficulty(settings.getPlayerValue(1));
                editor.putInt("c4_opponent", R.string.opponent_player);
                break;
            // Both disc choices write both slots, swapped, so the two players never share a
            // colour.
            case R.id.disc_red:
                settings.setPlayerValue(3, R.drawable.red_disc);
                settings.setPlayerValue(4, R.drawable.yellow_disc);
                editor.putInt("c4_disc", R.drawable.red_disc);
                editor.putInt("c4_disc2", R.drawable.yellow_disc);
                break;
            case R.id.disc_yellow:
                settings.setPlayerValue(4, R.drawable.red_disc);
                settings.setPlayerValue(3, R.drawable.yellow_disc);
                editor.putInt("c4_disc", R.drawable.yellow_disc);
                editor.putInt("c4_disc2", R.drawable.red_disc);
                break;
        }
        editor.apply();
    }
}
