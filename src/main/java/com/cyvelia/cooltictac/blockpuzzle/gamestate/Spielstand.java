/*
 * A plain holder of one saved block puzzle game, filled by SpielstandDAO.load from a row of the
 * spielstand table and handed to SpielstandDAO.save to write one; each property maps to one column
 * of that table. No setter checks its value, so a null string stays null and is written to its
 * column as null.
 */
package com.cyvelia.cooltictac.blockpuzzle.gamestate;

/**
 * A saved game: score, moves, the field (PlayingField.toString), the pieces of holders 1 to 3
 * and of the parking (GamePiece.toString, ';'-separated, empty for none) and the gravitation data.
 */
public class Spielstand {

	private int score;
	private int moves;
	private String field;
	private String pieces;
	private String gravitationRows;
	private String gravitationExclusions;
	/**
	 * Stored as the integer 0 or 1 in the gravitation_sound column; on load any nonzero value
	 * reads back as true.
	 */
	private boolean gravitationPlayedSound;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getMoves() {
		return moves;
	}

	public void setMoves(int moves) {
		this.moves = moves;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getPieces() {
		return pieces;
	}

	public void setPieces(String pieces) {
		this.pieces = pieces;
	}

	public String getGravitationRows() {
		return gravitationRows;
	}

	public void setGravitationRows(String gravitationRows) {
		this.gravitationRows = gravitationRows;
	}

	public String getGravitationExclusions() {
		return gravitationExclusions;
	}

	public void setGravitationExclusions(String gravitationExclusions) {
		this.gravitationExclusions = gravitationExclusions;
	}

	public boolean isGravitationPlayedSound() {
		return gravitationPlayedSound;
	}

	public void setGravitationPlayedSound(boolean gravitationPlayedSound) {
		this.gravitationPlayedSound = gravitationPlayedSound;
	}
}
