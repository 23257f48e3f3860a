package com.cyvelia.cooltictac.blockpuzzle.gamestate;

/**
 * The state of the running game.
 */
public class GameState {

	private final Spielstand spielstand;

	public GameState(Spielstand spielstand) {
		this.spielstand = spielstand;
	}

	public Spielstand get() {
		return spielstand;
	}
}
