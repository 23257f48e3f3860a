/*
 * Lets the player choose opponent, difficulty, grid size and strike length, shows a scoreboard,
 * plays looping menu music and opens a game screen. Each choice is held in a public field and
 * written to the default SharedPreferences as soon as it changes. onStart reloads the choices from
 * there and binds the value TextViews that setDifficulty, setGridSize and setStrikeToWin update
 * later. The arrow buttons step through an option array and stop at its ends, while tapping a
 * value cycles through it and wraps. The strike options depend on gridSize, so a grid change
 * resets strikeToWin to that size's default.
 */
package com.cyvelia.cooltictac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.tictac.dialogs.ScoreboardDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.ui.material.UiHelpers;

public class TicTacMenuActivity extends AppCompatActivity {

    /**
     * Created in onStart, then released and nulled in onStop, so it is null whenever the menu is
     * stopped.
     */
    public MediaPlayer mediaPlayer;
    public boolean musicOn = true;
    public boolean singlePlayer = true;
    /**
     * Holds one of difficultyLevels as a string; onStart also parses it as a number to index
     * R.array.difficulty_entries.
     */
    public String difficulty = "1";
    public int gridSize = 3;
    public int strikeToWin = 3;
    /**
     * The arrows and the value tap move through this array by position: 3 to 5 to 7 and so on,
     * with the tap wrapping from 12 back to 3.
     */
    public int[] gridSizes = new int[]{3,5, 7, 9, 10, 12};
    /**
     * In each strike array, element 0 is the default set when that grid size is chosen, and the
     * elements from 1 on are the values the player can step through. For 7 x 7, {4, 4, 5, 6}
     * starts at 4 and offers 4, 5 and 6.
     */
    public int[] strikeOptions3 = new int[]{3, 3};
    public int[] strikeOptions5 = new int[]{4, 4};
    public int[] strikeOptions7 = new int[]{4, 4, 5, 6};
    public int[] strikeOptions9 = new int[]{5, 4,5,6};
    public int[] strikeOptions10 = new int[]{5, 4,5,6, 7};
    public int[] strikeOptions12 = new int[]{5, 4,5,6, 7};
    /**
     * setDifficulty uses the same index for this array and for R.array.difficulty_entries, so the
     * two must list levels in the same order.
     */
    public String[] difficultyLevels = new String[]{"0",
                                             "1", "2", "3"};
    public TextView difficultyText;
    public TextView gridSizeText;
    public TextView strikeToWinText;

    /**
     * Maps gridSize to its strike array. A size outside the switch, for example 4, gets the local
     * {3}, whose single element is only a default and offers nothing to step through.
     */
    public final int[] getStrikeOptions(){
        int[] options = new int[]{3};

        switch (gridSize){
            case 3: {
                options = strikeOptions3;
                break;
            }
            case 5: {
                options = strikeOptions5;
                break;
            }
            case 7: {
                options = strikeOptions7;
                break;
            }
            case 9: {
                options = strikeOptions9;
                break;
            }
            case 10: {
                options = strikeOptions10;
                break;
            }
            case 12: {
                options = strikeOptions12;
                break;
            }
        }

        return options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tic_tac_menu);
    }

    // Main Menu Button Events
    public void onClickHome(View v){
        finish();
    }

    /**
     * Music state is saved before playback changes. The null checks cover the time after onStop
     * has released the player.
     */
    public void onClicMusic(View v){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        musicOn = !musicOn;
        setMusicIcon();

        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("bkg_music_menu", musicOn);
        prefsEditor.apply();

        if (musicOn) {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Returning early when the mode is already selected skips the preference write and radio
     * update in updatePlayMode.
     */
    public void onClickComputer(View v){
        if (singlePlayer)
            return;

        singlePlayer = true;
        updatePlayMode();
    }

    public void onClickFriend(View v){
        if (! singlePlayer)
            return;

        singlePlayer = false;
        updatePlayMode();
    }


    /**
     * Only 3 x 3 opens TicTac_MainActivity; every other size opens CTTMainActivity_DynamicGrid.
     * The intent carries no extras; the settings are only stored in the preferences written by the
     * setters.
     */
    public void onClickPlay(View v){
        Intent gameActivity;
        if (gridSize == 3)
            gameActivity = new Intent(this, TicTac_MainActivity.class);
        else
            gameActivity = new Intent(this, CTTMainActivity_DynamicGrid.class);

        // The menu is not finished, so returning from the game brings it back through onStart,
        // which reloads the preferences and the music.
        startActivity(gameActivity);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onClickShowScoreBoard(View v) {
        ScoreboardDialog sbDialog =
                new ScoreboardDialog(this, findViewById(android.R.id.content),
                                     null, false);
        sbDialog.showScoreboard();
    }

    public void onDifficultyLeftClick(View v){
        UiHelpers.startZoomPopAnimation(this, v);
        changeDifficulty(-1);
    }

    public void onDifficultyRightClick(View v){
        UiHelpers.startZoomPopAnimation(this, v);
        changeDifficulty(1);
    }

    public void onDifficultyValueClick(View v){
        // Tapping cycles 0, 1, 2, 3 and back to 0. An unrecognised difficulty counts as index 0
        // and moves to "1".
        int selectedIndex = 0;
        int totalOptions = difficultyLevels.length;

        for(int i=0; i < totalOptions; i++){
            if (difficulty.equalsIgnoreCase(difficultyLevels[i])){
                selectedIndex = i;
                break;
            }
        }

        // selectedIndex is never negative, so the first branch covers every position but the last,
        // and the second wraps the last back to index 0.
        if ((selectedIndex >= 0) && ((selectedIndex+1) < difficultyLevels.length)) {
            changeDifficulty(1);
        } else if (((selectedIndex+1) >= difficultyLevels.length) && (difficultyLevels.length > 1)){
            setDifficulty(0);
        }
    }

    public void onGridSizeLeftClick(View v){
        UiHelpers.startZoomPopAnimation(this, v);
        changeGridSize(-1);
    }

    public void onGridSizeRightClick(View v){
        UiHelpers.startZoomPopAnimation(this, v);
        changeGridSize(1);
    }

    public void onGridValueClick(View v){
        // Same cycle for grid sizes: 3, 5, 7, 9, 10, 12, then 3 again. Each step goes through
        // setGridSize and so also resets strikeToWin.
        int selectedIndex = 0;
        int totalOptions = gridSizes.length;

        for(int i=0; i < totalOptions; i++){
            if (gridSize == gridSizes[i]){
                selectedIndex = i;
                break;
            }
        }

        if ((selectedIndex >= 0) && ((selectedIndex+1) < gridSizes.length)) {
            changeGridSize(1);
        } else if (((selectedIndex+1) >= gridSizes.length) && (gridSizes.length > 1)){
            setGridSize(0);
        }
    }


    public void onStrikeLeftClick(View v){
        UiHelpers.startZoomPopAnimation(this, v);
        changeStrikeToWin(-1);
    }

    public void onStrikeRightClick(View v){
        UiHelpers.startZoomPopAnimation(this, v);
        changeStrikeToWin(1);
    }

    public void onStrikeValueClick(View v){
        int selectedIndex = 0;
        int[] strikeOptions = getStrikeOptions();
        int totalOptions = strikeOptions.length;

        // The search starts at 1 because element 0 is only the default. If strikeToWin is not
        // found, selectedIndex stays 0, neither branch below applies, and the tap changes nothing.
        for(int i=1; i < totalOptions; i++){
            if (strikeToWin == strikeOptions[i]){
                selectedIndex = i;
                break;
            }
        }

        if ((selectedIndex >= 1) && ((selectedIndex+1) < strikeOptions.length)) {
            changeStrikeToWin(1);
        } else if (((selectedIndex+1) >= strikeOptions.length) && (strikeOptions.length > 1)){
            // Wraps from the last option to index 1. For grid 10, {5, 4, 5, 6, 7} with strike 7 at
            // index 4 goes back to 4.
            setStrikeToWin(strikeOptions, 1);
        }
    }

    /**
     * Steps that leave the array are ignored, so left at "0" and right at "3" do nothing. An
     * unmatched difficulty counts as index 0.
     */
    public final void changeDifficulty(int incStep){
        int selectedIndex = 0;
        for(int i=0; i<difficultyLevels.length; i++){
            if (difficulty.equalsIgnoreCase(difficultyLevels[i])){
                selectedIndex = i;
                break;
            }
        }

        int newIndex = selectedIndex + incStep;
        if ((newIndex >= 0) && (newIndex < difficultyLevels.length))
            setDifficulty(newIndex);
    }

    /**
     * Same bounds check for grid size. An unknown gridSize counts as index 0, so right moves to 5
     * and left does nothing.
     */
    public final void changeGridSize(int incStep){
        int selectedIndex = 0;
        for(int i=0; i<gridSizes.length; i++){
            if (gridSize == gridSizes[i]){
                selectedIndex = i;
                break;
            }
        }

        int newIndex = selectedIndex + incStep;
        if ((newIndex >= 0) && (newIndex < gridSizes.length))
            setGridSize(newIndex);
    }

    public final void changeStrikeToWin(int incStep){
        // find current selection first
        int selectedIndex = 0;
        int[] strikeOptions = getStrikeOptions();
        for(int i=1; i<strikeOptions.length; i++){
            if (strikeToWin == strikeOptions[i]){
                selectedIndex = i;
                break;
            }
        }

        // newIndex must be at least 1, so element 0 is never chosen. For grid 9, {5, 4, 5, 6}:
        // strike 5 sits at index 2, right gives index 3 and strike 6, and right again gives 4,
        // which is ignored. If strikeToWin is not found, right selects index 1 and left is
        // ignored.
        int newIndex = selectedIndex + incStep;
        if ((newIndex >= 1) && (newIndex < strikeOptions.length))
            setStrikeToWin(strikeOptions, newIndex);
    }



    // Activity Events
    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The defaults for absent keys match the field initialisers, so a first run shows single
        // player, difficulty "1", 3 x 3 and a strike of 3.
        musicOn = prefs.getBoolean("bkg_music_menu", true);
        singlePlayer = prefs.getBoolean("play_single", true);
        difficulty = prefs.getString("game_difficulty", "1");
        gridSize = prefs.getInt("ctt_grid_size", 3);
        strikeToWin = prefs.getInt("ctt_win_size", 3);


        gridSizeText = findViewById(R.id.grid_size);
        gridSizeText.setText(String.valueOf(gridSize) + " x " + String.valueOf(gridSize));

        strikeToWinText = findViewById(R.id.strike_to_win);
        strikeToWinText.setText(String.valueOf(strikeToWin));

        // updatePlayMode also rewrites play_single with the value just read.
        updatePlayMode();
        setMusicIcon();

        difficultyText = findViewById(R.id.difficulty);
        // parseInt turns the stored difficulty into the entry index. The value is written by
        // setDifficulty from difficultyLevels or falls back to "1".
        difficultyText.setText(getResources().getStringArray(R.array.difficulty_entries)[Integer.parseInt(difficulty)]);

        // A new player is created each start because onStop releases and nulls it, so the loop
        // restarts from the beginning.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.menu_loop_bkg);
            mediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayer.setLooping(true);
        }

        // Playback starts only when the saved setting allows it.
        if (musicOn && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            // Released on every stop, so no player outlives the visible menu; onStart rebuilds it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // Helpers

    public final void updatePlayMode(){
        // Save the Play Mode
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("play_single", singlePlayer);
        editor.apply();

        // INVISIBLE rather than GONE keeps the difficulty section's space, so the layout does not
        // shift when the mode changes.
        if (singlePlayer) {
            RadioGroup playWith = findViewById(R.id.play_with);
            playWith.check(R.id.play_with_ai);

            findViewById(R.id.difficulty_section).setVisibility(View.VISIBLE);
        } else {
            RadioGroup playWith = findViewById(R.id.play_with);
            playWith.check(R.id.play_with_friend);

            findViewById(R.id.difficulty_section).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads musicOn only, so callers flip musicOn first, as onClicMusic does.
     */
    public final void setMusicIcon(){
        ImageView music_onoff = findViewById(R.id.music_onoff);
        if (musicOn)
            music_onoff.setImageResource(R.drawable.ico_sound_on);
        else
            music_onoff.setImageResource(R.drawable.ico_nosound);
    }

    /**
     * indexToSet must be a valid index into difficultyLevels; callers pass only bounds-checked
     * indexes or 0.
     */
    public final void setDifficulty(int indexToSet){
        difficulty = difficultyLevels[indexToSet];

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("game_difficulty", difficulty);
        editor.apply();

        difficultyText.setText(getResources().getStringArray(R.array.difficulty_entries)[indexToSet]);
    }

    /**
     * A grid change always resets strikeToWin to element 0 of the new size's options and saves it,
     * so a strike chosen for another size does not carry over. Moving to 7 x 7 sets 4.
     */
    public final void setGridSize(int indexToSet){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        gridSize = gridSizes[indexToSet];

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ctt_grid_size", gridSize);
        editor.apply();

        gridSizeText.setText(String.valueOf(gridSize) + " x " + String.valueOf(gridSize));

        // Reset Strike To Win
        strikeToWin = getStrikeOptions()[0];

        editor = prefs.edit();
        editor.putInt("ctt_win_size", strikeToWin);
        editor.apply();

        strikeToWinText.setText(String.valueOf(strikeToWin));
    }


    /**
     * Callers pass the array from getStrikeOptions and an index of 1 or more, so the default in
     * element 0 is never chosen here.
     */
    public void setStrikeToWin(int[] strikeOptions, int indexToSet){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        strikeToWin = strikeOptions[indexToSet];

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ctt_win_size", strikeToWin);
        editor.apply();

        strikeToWinText.setText(String.valueOf(strikeToWin));
    }
}
