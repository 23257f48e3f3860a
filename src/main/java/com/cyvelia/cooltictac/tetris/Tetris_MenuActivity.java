/*
 * Runs the falling-blocks game's menu. onCreate wires buttons that open the game, about and
 * settings screens and a leaderboard, while onStart and onStop manage a looping music player. The
 * music flag comes from the bkg_music_menu preference, the same key the Sudoku menu uses, so
 * switching music off in either menu switches it off in both. onStart creates the player when none
 * exists, and onStop releases and clears it, so the player exists only while the menu is visible.
 */
package com.cyvelia.cooltictac.tetris;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.ui.material.UiHelpers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.cyvelia.cooltictac.R;

/**
 * Menu of the falling blocks game.
 *
 */
public class Tetris_MenuActivity extends AppCompatActivity {
    /**
     * Null before the first onStart and after each onStop.
     */
    public MediaPlayer musicPlayer;

    public boolean musicOn = true;

    public final void setMusicIcon() {
        final ImageView icon = findViewById( R.id.music_onoff);
        if (musicOn) {
            icon.setImageResource(R.drawable.ico_sound_on);
        } else {
            icon.setImageResource(R.drawable.ico_nosound);
        }
    }

    /**
     * Toggles the flag, updates the icon and saves the choice, then pauses or resumes the current
     * player; pausing keeps the playback position.
     */
    public void onClicMusic(View v) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( this );
        musicOn = !musicOn;
        this.setMusicIcon();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("bkg_music_menu", musicOn);
        editor.apply();
        if (musicOn) {
            if (musicPlayer != null && !musicPlayer.isPlaying()) {
                musicPlayer.start();
            }
        } else {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        }
    }

    public void onClickHome(View v) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tetris_activity_main);
        // Each button opens its screen on top of this one without finishing the menu, so back
        // returns here.
        findViewById(R.id.new_game_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Tetris_MenuActivity.this, Tetris_MainActivity.class));
                }
            });
        
        findViewById(R.id.about_button).setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View arg0) {
                    startActivity(new Intent(Tetris_MenuActivity.this, AboutActivity.class));
                }
            });
        findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View arg0) {
                    startActivity(new Intent(Tetris_MenuActivity.this, SettingsActivity.class));
                }
            });
        Button leaderboardButton = findViewById(R.id.leaderboard);
        leaderboardButton.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View arg0) {
                    // Opens the leaderboard named by the leaderboard_tetris string through
                    // UiHelpers.
                    UiHelpers.showLeaderboard(Tetris_MenuActivity.this, R.string.leaderboard_tetris);
                }
            });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Tetris_MenuActivity.this);
        musicOn = settings.getBoolean("bkg_music_menu", true);
        this.setMusicIcon();
        // A new player is needed after each onStop, because onStop releases the old one and a
        // released MediaPlayer cannot be started again.
        if (musicPlayer == null) {
            musicPlayer = MediaPlayer.create(this, R.raw.menu_loop_bkg);
            musicPlayer.setVolume( 0.5f , 0.5f );
            musicPlayer.setLooping(true);
        }
        if (musicOn) {

            if (musicPlayer != null) {
                musicPlayer.start();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback and frees the player when the menu leaves the screen. The field is
        // cleared so that onClicMusic skips the player and onStart creates a new one.
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }
            musicPlayer.release();
            musicPlayer = null;
        }
    }
}
