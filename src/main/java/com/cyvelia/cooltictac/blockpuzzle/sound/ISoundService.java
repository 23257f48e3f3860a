/*
 * Declares the sound cues a block-puzzle sound player must provide; clear takes one boolean flag.
 */
package com.cyvelia.cooltictac.blockpuzzle.sound;

public interface ISoundService {

	void clear(boolean gleichFarbe);

	void doesNotWork();

	void firstGravitation();

	void gameOver();

	void oneColor();

	void shake();

	void youWon();

}
