/*
 * Runs the block puzzle menu: two buttons start PB_MainActivity in a mode, a music button toggles
 * a looping track, and home finishes the activity. The music setting is read from default shared
 * preferences in onStart and written on each toggle. The player is created in onStart and released
 * in onStop, so it exists only while the screen is visible.
 */
package com.cyvelia.cooltictac.blockpuzzle.game;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.cyvelia.cooltictac.R;

/**
 * Menu of the block puzzle: a relaxed game (10x10) or a challenge game (8x8), menu music and home.
 */
public class PBmenuActivity extends AppCompatActivity {
	public MediaPlayer musicPlayer;
	/**
	 * onStart overwrites this from the saved preference, so the initial true counts only before
	 * the first onStart.
	 */
	public boolean musicOn = true;

	public final void setMusicIcon() {
		ImageView icon = (ImageView) findViewById(R.id.music_onoff);
		if (musicOn) {
			icon.setImageResource(R.drawable.ico_sound_on);
		} else {
			icon.setImageResource(R.drawable.ico_nosound);
		}
	}

	/**
	 * Toggles the menu music, stored under "bkg_music_menu" like the other menus.
	 */
	public void onClicMusic(View v) {
		musicOn = !musicOn;
		setMusicIcon();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("bkg_music_menu", musicOn);
		editor.apply();
		if (musicOn) {
			// The player can be null, because MediaPlayer.create may fail and onStop clears the
			// field.
			if (musicPlayer != null && !musicPlayer.isPlaying()) {
				musicPlayer.start();
			}
		} else if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.pause();
		}
	}

	public void onClickHome(View v) {
		finish();
	}

	/**
	 * PB_MainActivity needs the "mode" extra: "challenge" plays 8x8, any other value 10x10.
	 */
	private void startGame(String mode) {
		startActivity(new Intent(this, PB_MainActivity.class).putExtra("mode", mode));
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pb_menu);
		((Button) findViewById(R.id.pb_new_game_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startGame("relaxed");
			}
		});
		((Button) findViewById(R.id.pb_challenge_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startGame("challenge");
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		musicOn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("bkg_music_menu", true);
		setMusicIcon();
		if (musicPlayer == null) {
			// MediaPlayer.create returns null when the player cannot be made, so every later use
			// tests for null.
			musicPlayer = MediaPlayer.create(this, R.raw.menu_loop_bkg);
			if (musicPlayer != null) {
				musicPlayer.setVolume(0.5f, 0.5f);
				musicPlayer.setLooping(true);
			}
		}
		if (musicOn && musicPlayer != null) {
			musicPlayer.start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (musicPlayer != null) {
			if (musicPlayer.isPlaying()) {
				musicPlayer.stop();
			}
			// After release the player cannot be used again; setting the field to null makes the
			// next onStart create a fresh one.
			musicPlayer.release();
			musicPlayer = null;
		}
	}
}
