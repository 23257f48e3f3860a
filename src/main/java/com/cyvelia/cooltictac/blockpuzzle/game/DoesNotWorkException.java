package com.cyvelia.cooltictac.blockpuzzle.game;

/**
 * A move that the rules do not allow: a piece that does not fit, or an undo with nothing to undo.
 */
public class DoesNotWorkException extends Exception {
}
