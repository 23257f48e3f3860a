/*
 * Maps game events to short sound clips and drives a looping background track, all played with
 * MediaPlayer on the context of the view passed in. Each event sound gets a fresh player that
 * releases itself when it finishes, so clips may overlap; the music player is kept in a field so
 * it can be stopped later.
 */
package com.cyvelia.cooltictac.blockpuzzle.sound;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.cyvelia.cooltictac.R;

/**
 * Plays the sounds of the block puzzle and its background music; shake shakes the view it
 * belongs to.
 */
public class SoundService implements ISoundService {

	private final View view;
	private MediaPlayer music;

	public SoundService(View view) {
		this.view = view;
	}

	private void play(int rawId) {
		MediaPlayer player = MediaPlayer.create(view.getContext(), rawId);
		// MediaPlayer.create returns null when the clip cannot be opened; the sound is then
		// skipped.
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}

	/**
	 * 5: a drag starts, 8: a piece turns, any other: a piece is placed.
	 */
	public void playSound(int i) {
		switch (i) {
		case 5:
			play(R.raw.drag_fast);
			break;
		case 8:
			play(R.raw.changexo);
			break;
		default:
			play(R.raw.move_x);
		}
	}

	public void playBackgroundMusic(boolean on) {
		// At most one music player exists: turning music on while it plays, or off while it is
		// off, does nothing.
		if (on && music == null) {
			music = MediaPlayer.create(view.getContext(), R.raw.carribean_bkg_edit);
			if (music != null) {
				music.setLooping(true);
				music.start();
			}
		} else if (!on && music != null) {
			music.release();
			music = null;
		}
	}

	@Override
	public void clear(boolean gleichFarbe) {
		play(R.raw.row_complete);
		if (gleichFarbe) {
			oneColor();
		}
	}

	@Override
	public void doesNotWork() {
		play(R.raw.tetris_hit_floor2);
	}

	@Override
	public void firstGravitation() {
		play(R.raw.strikethru);
	}

	@Override
	public void gameOver() {
		play(R.raw.tetris_gameover);
	}

	@Override
	public void oneColor() {
		play(R.raw.coins_collect_3);
	}

	@Override
	public void shake() {
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.vibrate_effect));
	}

	@Override
	public void youWon() {
		play(R.raw.firw_you_win);
	}

}
