/*
 * Builds the disc game's start menu and links its controls to a MenuController and to stored
 * settings. The constructor inflates the layout and finds the controls, so setListeners and
 * setupMenu can run right after it; setListeners routes every change to the one controller, and
 * setupMenu checks the controls to match a PlayerSet.
 */
package com.cyvelia.cooltictac.c4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.player.PlayerSet;
import game.ui.MenuController;

import com.cyvelia.cooltictac.R;

/**
 * Inflates c4_menu_view into itself: first turn, opponent, AI level and disc colour, and the start
 * button.
 */
public class MenuView extends RelativeLayout {

    public RadioGroup firstTurn, playWith, disc;
    public SeekBar difficulty;
    public View startButton;

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.c4_menu_view, this);

        firstTurn = findViewById(R.id.first_turn);
        playWith = findViewById(R.id.play_with);
        disc = findViewById(R.id.disc);
        difficulty = findViewById(R.id.difficulty);
        startButton = findViewById(R.id.c4_start);
    }

    /**
     * The one controller is passed as radio group, seek bar and click listener, so it must
     * implement all three listener interfaces.
     */
    public void setListeners(MenuController controller) {
        firstTurn.setOnCheckedChangeListener(controller);
        playWith.setOnCheckedChangeListener(controller);
        disc.setOnCheckedChangeListener(controller);
        difficulty.setOnSeekBarChangeListener(controller);
        startButton.setOnClickListener(controller);
    }

    /**
     * Checks the controls from the settings slots: 0 first turn, 1 level, 2 opponent, 3 disc.
     */
    public void setupMenu(PlayerSet settings) {
        ((RadioButton) findViewById(settings.getPlayerValue(0) == 1 ?
                R.id.first_turn_player1 : R.id.first_turn_player2)).setChecked(true);
        ((RadioButton) findViewById(settings.getPlayerValue(3) == R.drawable.red_disc ?
                R.id.disc_red : R.id.disc_yellow)).setChecked(true);
        // The opponent is set before the level because setPlayWith also shows or hides the level
        // bar.
        setPlayWith(settings.getPlayerValue(2));
        setDifficulty(settings.getPlayerValue(1));
    }

    /**
     * Checks the opponent; the level bar shows only against the AI.
     */
    public void setPlayWith(int opponentStringId) {
        boolean ai = opponentStringId == R.string.opponent_ai;
        ((RadioButton) findViewById(ai ? R.id.play_with_ai : R.id.play_with_friend)).setChecked(true);
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when the
        // opponent changes.
        difficulty.setVisibility(ai ? VISIBLE : INVISIBLE);
    }

    public void setDifficulty(int level) {
        difficulty.setProgress(level);
    }
}
