package com.cyvelia.cooltictac.blockpuzzle.gamepiece;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.QPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A piece: its cells, moved so that the smallest x and y are 0, and its colour (a colour resource
 * id, which the block drawers turn into a block image).
 */
public class GamePiece {

	/** Piece colours; the saved game keeps the index in this table. */
	public static final int[] COLORS = { R.color.red, R.color.blue, R.color.yellow, R.color.green,
			R.color.orange, R.color.pink, R.color.brown, R.color.purple_neon };

	/** The shapes, cells as x/y. */
	private static final String[] SHAPES = { "0/0", "0/0,1/0", "0/0,1/0,2/0", "0/0,1/0,2/0,3/0",
			"0/0,1/0,2/0,3/0,4/0", "0/0,1/0,0/1,1/1", "0/0,1/0,2/0,0/1,1/1,2/1,0/2,1/2,2/2", "0/0,1/0,0/1",
			"0/0,1/0,2/0,0/1,0/2" };

	private final int color;
	private final List<QPosition> cells = new ArrayList<QPosition>();

	/**
	 * @param text the cells as in SHAPES
	 */
	private GamePiece(int color, String text) {
		this.color = color;
		for (String cell : text.split(",")) {
			String[] xy = cell.split("/");
			cells.add(new QPosition(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
		}
	}

	/**
	 * A random shape in a random colour, turned a random number of times.
	 */
	public static GamePiece random(Random random) {
		GamePiece piece = new GamePiece(COLORS[random.nextInt(COLORS.length)], SHAPES[random.nextInt(SHAPES.length)]);
		for (int i = random.nextInt(4); i > 0; --i) {
			piece = piece.rotate();
		}
		return piece;
	}

	/**
	 * Reads a piece as toString writes it; an empty text is no piece.
	 */
	public static GamePiece parse(String text) {
		if (text.isEmpty()) {
			return null;
		}
		String[] parts = text.split(":");
		return new GamePiece(COLORS[Integer.parseInt(parts[0])], parts[1]);
	}

	/**
	 * The piece turned a quarter clockwise: (x, y) becomes (maxY - y, x).
	 */
	public GamePiece rotate() {
		StringBuilder text = new StringBuilder();
		for (QPosition cell : cells) {
			text.append(text.length() == 0 ? "" : ",").append(getMaxY() - cell.getY()).append("/").append(cell.getX());
		}
		return new GamePiece(color, text.toString());
	}

	public int getColor() {
		return color;
	}

	public List<QPosition> getCells() {
		return cells;
	}

	public int getMinY() {
		int min = Integer.MAX_VALUE;
		for (QPosition cell : cells) {
			min = Math.min(min, cell.getY());
		}
		return min;
	}

	public int getMaxY() {
		int max = 0;
		for (QPosition cell : cells) {
			max = Math.max(max, cell.getY());
		}
		return max;
	}

	public int getMaxX() {
		int max = 0;
		for (QPosition cell : cells) {
			max = Math.max(max, cell.getX());
		}
		return max;
	}

	/**
	 * colour index, a colon, then the cells as in SHAPES, e.g. "0:0/0,1/0"
	 */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (QPosition cell : cells) {
			text.append(text.length() == 0 ? "" : ",").append(cell.getX()).append("/").append(cell.getY());
		}
		return indexOfColor(color) + ":" + text;
	}

	public static int indexOfColor(int color) {
		for (int i = 0; i < COLORS.length; ++i) {
			if (COLORS[i] == color) {
				return i;
			}
		}
		return -1;
	}
}
