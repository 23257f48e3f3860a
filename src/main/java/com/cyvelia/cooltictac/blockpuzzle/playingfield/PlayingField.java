package com.cyvelia.cooltictac.blockpuzzle.playingfield;

import com.cyvelia.cooltictac.blockpuzzle.gamepiece.GamePiece;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.gravitation.GravitationData;

/**
 * The square field of blocks x blocks cells. A cell holds the colour of its block, 0 when empty.
 */
public class PlayingField {

	private final int blocks;
	private final int[][] cells;
	private boolean gameOver;

	public PlayingField(int blocks) {
		this.blocks = blocks;
		this.cells = new int[blocks][blocks];
	}

	public int getBlocks() {
		return blocks;
	}

	public int get(int x, int y) {
		return cells[x][y];
	}

	/**
	 * True when every cell of the piece, its top left corner put at position, lies on an empty cell.
	 */
	public boolean match(GamePiece piece, QPosition position) {
		for (QPosition cell : piece.getCells()) {
			int x = position.getX() + cell.getX();
			int y = position.getY() + cell.getY();
			if (x < 0 || y < 0 || x >= blocks || y >= blocks || cells[x][y] != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the piece fits at some position.
	 */
	public boolean matchAnywhere(GamePiece piece) {
		for (int x = 0; x < blocks; ++x) {
			for (int y = 0; y < blocks; ++y) {
				if (match(piece, new QPosition(x, y))) {
					return true;
				}
			}
		}
		return false;
	}

	public void place(GamePiece piece, QPosition position) {
		for (QPosition cell : piece.getCells()) {
			cells[position.getX() + cell.getX()][position.getY() + cell.getY()] = piece.getColor();
		}
	}

	public FilledRows getFilledRows() {
		FilledRows filledRows = new FilledRows();
		for (int i = 0; i < blocks; ++i) {
			boolean row = true;
			boolean column = true;
			for (int j = 0; j < blocks; ++j) {
				row &= cells[j][i] != 0;
				column &= cells[i][j] != 0;
			}
			if (row) {
				filledRows.getYlist().add(i);
			}
			if (column) {
				filledRows.getXlist().add(i);
				for (int j = 0; j < blocks; ++j) {
					filledRows.getExclusions().add(new QPosition(i, j));
				}
			}
		}
		return filledRows;
	}

	/**
	 * Empties the full rows and columns.
	 * 
	 * @return true when one of them was of one colour only
	 */
	public boolean clear(FilledRows filledRows) {
		boolean oneColor = false;
		for (int y : filledRows.getYlist()) {
			boolean same = true;
			for (int x = 0; x < blocks; ++x) {
				same &= cells[x][y] == cells[0][y];
			}
			oneColor |= same;
		}
		for (int x : filledRows.getXlist()) {
			boolean same = true;
			for (int y = 0; y < blocks; ++y) {
				same &= cells[x][y] == cells[x][0];
			}
			oneColor |= same;
		}
		for (int y : filledRows.getYlist()) {
			for (int x = 0; x < blocks; ++x) {
				cells[x][y] = 0;
			}
		}
		for (int x : filledRows.getXlist()) {
			cells[x] = new int[blocks];
		}
		return oneColor;
	}

	public boolean isEmpty() {
		for (int x = 0; x < blocks; ++x) {
			for (int y = 0; y < blocks; ++y) {
				if (cells[x][y] != 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The fall after cleared rows: each cleared row, top to bottom, is taken out and the cells above
	 * it drop one row, except the excluded cells, which stay where they are.
	 */
	public void gravitation(GravitationData gravitation) {
		for (int row = 0; row < blocks; ++row) {
			if (!gravitation.getRows().contains(row)) {
				continue;
			}
			for (int x = 0; x < blocks; ++x) {
				// each cell that is not excluded takes the next such cell above it, or empty at the top
				int to = -1;
				for (int y = row; y >= 0; --y) {
					if (!gravitation.getExclusions().contains(new QPosition(x, y))) {
						if (to >= 0) {
							cells[x][to] = cells[x][y];
						}
						to = y;
					}
				}
				if (to >= 0) {
					cells[x][to] = 0;
				}
			}
		}
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public void setGameOver(boolean gameOver) {
		this.gameOver = gameOver;
	}

	/**
	 * One character per cell, row by row: '0' for empty, else '1' plus the index in GamePiece.COLORS.
	 */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int y = 0; y < blocks; ++y) {
			for (int x = 0; x < blocks; ++x) {
				text.append(cells[x][y] == 0 ? '0' : (char) ('1' + GamePiece.indexOfColor(cells[x][y])));
			}
		}
		return text.toString();
	}

	/**
	 * Reads the cells as toString writes them.
	 */
	public void load(String text) {
		for (int i = 0; i < blocks * blocks; ++i) {
			char c = text.charAt(i);
			cells[i % blocks][i / blocks] = c == '0' ? 0 : GamePiece.COLORS[c - '1'];
		}
	}
}
