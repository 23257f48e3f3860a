package com.cyvelia.cooltictac.blockpuzzle.game;

import com.cyvelia.cooltictac.blockpuzzle.gamepiece.GamePiece;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.QPosition;

/**
 * A piece dropped from the piece view of an index, its top left corner on a field cell.
 */
public class DropActionModel {

	private final int index;
	private final GamePiece gamePiece;
	private final QPosition position;

	public DropActionModel(int index, GamePiece gamePiece, QPosition position) {
		this.index = index;
		this.gamePiece = gamePiece;
		this.position = position;
	}

	public int getIndex() {
		return index;
	}

	public GamePiece getGamePiece() {
		return gamePiece;
	}

	public QPosition getPosition() {
		return position;
	}
}
