package com.cyvelia.cooltictac.blockpuzzle.game;

import com.cyvelia.cooltictac.blockpuzzle.gamestate.Spielstand;
import com.cyvelia.cooltictac.blockpuzzle.gamestate.SpielstandDAO;

/**
 * Makes the engine for the game view: of the saved game when there is one, else of a new game.
 */
public class GameEngineFactory {

	public GameEngine create(IGameView view) {
		Spielstand ss = new SpielstandDAO().load(false);
		return new GameEngine(view, ss == null ? new Spielstand() : ss);
	}
}
