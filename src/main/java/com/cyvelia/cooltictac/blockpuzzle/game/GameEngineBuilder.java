package com.cyvelia.cooltictac.blockpuzzle.game;

/**
 * The size of the field of the game being built: 10 (relaxed) or 8 (challenge).
 */
public class GameEngineBuilder {

	public static int blocks = 10;
}
