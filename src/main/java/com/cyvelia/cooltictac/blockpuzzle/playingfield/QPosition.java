package com.cyvelia.cooltictac.blockpuzzle.playingfield;

/**
 * A cell of the playing field (or of a piece): x is the column, y the row, both from the top left.
 */
public class QPosition {

	private final int x;
	private final int y;

	public QPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof QPosition && ((QPosition) o).x == x && ((QPosition) o).y == y;
	}

	@Override
	public int hashCode() {
		return x * 31 + y;
	}
}
