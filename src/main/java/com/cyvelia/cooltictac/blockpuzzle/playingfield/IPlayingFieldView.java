package com.cyvelia.cooltictac.blockpuzzle.playingfield;

import com.cyvelia.cooltictac.blockpuzzle.gamepiece.GamePiece;
import com.cyvelia.cooltictac.blockpuzzle.sound.SoundService;

/**
 * What the engine needs of the view that shows the playing field.
 */
public interface IPlayingFieldView {

	void setPlayingField(PlayingField playingField);

	/**
	 * Shows where the piece would land; a null piece removes the shadow.
	 */
	void setShadow(GamePiece piece, QPosition position);

	/**
	 * Redraws the field after it changed.
	 */
	void invalidate();

	SoundService getSoundService();
}
