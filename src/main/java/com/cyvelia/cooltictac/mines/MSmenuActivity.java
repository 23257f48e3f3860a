/*
 * Menu screen for the minesweeper game, with looping background music. Its buttons start the game
 * activity, show an HTML manual in a dialog, and offer a field-size choice for the leaderboard.
 * The music toggle is stored in default shared preferences under "bkg_music_menu". The player
 * exists only between onStart, which creates and starts it, and onStop, which releases it.
 */
package com.cyvelia.cooltictac.mines;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.tictac.shared.dialogs.BackClickListener;
import app.tictac.shared.dialogs.FieldSizeSelectListener;
import app.tictac.shared.dialogs.ManualWebViewClient;

import com.cyvelia.cooltictac.R;

public class MSmenuActivity extends AppCompatActivity {
	/**
	 * Null before the first onStart and after each onStop; methods check for null before using it.
	 */
	public MediaPlayer musicPlayer;
	/**
	 * Mirrors the stored preference; true when nothing has been saved yet.
	 */
	public boolean musicEnabled = true;
	
	/**
	 * Flips the flag, updates the icon and saves the value with apply, which writes in the
	 * background. It then resumes or pauses the current player. When the player is null, only the
	 * flag, icon and preference change.
	 */
	public void onClicMusic(View v) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		musicEnabled = !musicEnabled;
		setMusicIcon();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("bkg_music_menu", musicEnabled);
		editor.apply();
		if (musicEnabled) {
			if (musicPlayer != null && !musicPlayer.isPlaying()) {
				musicPlayer.start();
			}
		} else { //музыка выключена
			if (musicPlayer != null && musicPlayer.isPlaying()) {
				// Pause rather than stop keeps the player prepared, so a later start resumes it.
				musicPlayer.pause();
			}
		}
	}
	
	public void onClickHome(View v) {
		finish();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_menu);
		
		//Начать игру
		findViewById(R.id.new_msgame_button).setOnClickListener(v -> {
			startActivity(new Intent(MSmenuActivity.this, MinesweeperGame.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		});
		
		//как играть
		findViewById(R.id.how_to_play_button).setOnClickListener(v -> {
			AlertDialog.Builder builder = new AlertDialog.Builder(MSmenuActivity.this);
			builder.setTitle(R.string.ms_app_name);
			builder.setIcon(R.drawable.mine_new);
			WebView manualView = new WebView(MSmenuActivity.this);
			manualView.loadUrl("file:///android_res/raw/minesweeper_manual.html");
			manualView.setWebViewClient(new ManualWebViewClient(MSmenuActivity.this));
			builder.setView(manualView);
			builder.setNegativeButton(R.string.back, new BackClickListener(MSmenuActivity.this));
			builder.show();
		});
		
		//Лучшие результаты
		findViewById(R.id.leaderboard).setOnClickListener(new View.OnClickListener() {
		          @Override public void onClick(View v) {
		              FieldSizeSelectListener clickListener = new FieldSizeSelectListener(MSmenuActivity.this);
		              AlertDialog.Builder builder = new AlertDialog.Builder(MSmenuActivity.this, R.style.AlertDialogLeaderBoard);
		              String[] modes = {getString(R.string.field_small), getString(R.string.field_large)};
		              builder.setTitle(R.string.leaderboard_game_mode);
		              builder.setIcon(R.drawable.leaderboard);
		              builder.setItems(modes, clickListener);
		              builder.show();
		      }
		  });
		
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The preference is read again on every start, so the icon and playback follow the stored
		// value.
		musicEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("bkg_music_menu", true);
		setMusicIcon();
		
		if (musicPlayer == null) {
			musicPlayer = MediaPlayer.create(this, R.raw.menu_loop_bkg);
			musicPlayer.setVolume(0.5f, 0.5f);
			musicPlayer.setLooping(true);
		}
		
		if (musicEnabled) {
			// MediaPlayer.create returns null when it fails, so start is guarded.
			if (musicPlayer != null) {
				musicPlayer.start();
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (musicPlayer != null) {
			// After release the player cannot be reused; nulling it makes the next onStart create
			// a new one.
			if (musicPlayer.isPlaying()) musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}
	
	/**
	 * Needs the layout from onCreate, since it looks up music_onoff.
	 */
	public final void setMusicIcon() {
		ImageView musicIcon = findViewById(R.id.music_onoff);
		if (musicEnabled) {
			musicIcon.setImageResource(R.drawable.ico_sound_on);
		} else {
			musicIcon.setImageResource(R.drawable.ico_nosound);
		}
	}
}
