/*
 * Runs the menu screen and its looping background music. The on/off choice is stored in the
 * default shared preferences under "bkg_music_menu", which defaults to true. onStart reads that
 * setting, creates the player if needed and starts it, and onStop stops and releases the player.
 * The music button flips the setting, saves it, and pauses or resumes the player that is already
 * running.
 */
package com.cyvelia.cooltictac.c4.activity;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.c4.view.MenuView;

import game.ui.MenuController;

public class GameMenuActivity extends AppCompatActivity
        implements MenuController.MenuHost {

    /**
     * Mirrors the stored preference and is reloaded in every onStart.
     */
    public boolean       musicOn = true;
    /**
     * Non-null only between onStart and onStop, because onStop releases the player and sets this
     * field back to null.
     */
    public MediaPlayer   musicPlayer;

    // =========================================== EVENTS

    public void onClicMusic(View v) {
        // Toggles the music, updates the icon, saves the choice, then starts or pauses the player
        // to match.
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is flipped before setMusicIcon so the icon shows the new state.
        this.musicOn = ! this.musicOn;
        setMusicIcon();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("bkg_music_menu", musicOn);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later onStart reads the new value.
        editor.apply();

        if (this.musicOn) {
            if (this.musicPlayer != null) {
                if (! this.musicPlayer.isPlaying()) {
                    this.musicPlayer.start();
                }
            }
        } else {
            if (this.musicPlayer != null) {
                if (this.musicPlayer.isPlaying()) {
                    // Pausing keeps the player prepared, so the later start call resumes it
                    // without preparing it again.
                    this.musicPlayer.pause();
                }
            }
        }
    }

    public void onClickHome(View button) {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MenuView view;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.c4_activity_game_menu);

        view = findViewById(R.id.menuView);
        // The controller receives this activity as its MenuHost together with the view it drives.
        view.setListeners(
                new MenuController(this, view));
    }

    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        this.musicOn = pref.getBoolean("bkg_music_menu", true);
        setMusicIcon();

        // A player that survived from an earlier start is reused rather than created a second
        // time.
        if (this.musicPlayer == null) {
            // MediaPlayer.create returns null if it fails, which is why the start below checks for
            // null.
            this.musicPlayer = MediaPlayer.create(this, R.raw.menu_loop_bkg);
            this.musicPlayer.setVolume(0.5f, 0.5f);
            this.musicPlayer.setLooping(true);
        }

        if (this.musicOn && this.musicPlayer != null) {
            this.musicPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The released player cannot be used again, so the field is cleared and the next onStart
        // builds a new one.
        if (this.musicPlayer != null) {
            if (this.musicPlayer.isPlaying()) {
                this.musicPlayer.stop();
            }
            this.musicPlayer.release();
            this.musicPlayer = null;
        }
    }

    // =========================================== INTERNALS

    public final void setMusicIcon() {
        // Shows the sound-on or no-sound image to match musicOn.
        ImageView musicSwitch = findViewById(R.id.music_onoff);
        if (musicOn) {
            musicSwitch.setImageResource(R.drawable.ico_sound_on);
        } else {
            musicSwitch.setImageResource(R.drawable.ico_nosound);
        }
    }

}
