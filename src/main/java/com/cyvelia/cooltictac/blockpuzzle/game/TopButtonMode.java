package com.cyvelia.cooltictac.blockpuzzle.game;

/**
 * What the button at the top does.
 */
public enum TopButtonMode {
	NEW_GAME
}
