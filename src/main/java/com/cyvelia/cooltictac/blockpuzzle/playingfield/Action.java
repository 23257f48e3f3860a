package com.cyvelia.cooltictac.blockpuzzle.playingfield;

/**
 * A special action that a game view may offer the engine for a piece index. This game offers none:
 * PB_MainActivity.getSpecialAction returns null.
 */
public interface Action {
}
