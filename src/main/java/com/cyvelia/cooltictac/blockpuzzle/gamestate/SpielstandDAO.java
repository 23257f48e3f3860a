/*
 * Stores and reads block puzzle games in the spielstand table, one row per pair of field size and
 * undo flag, so each field size keeps its current game and its undo game apart. save writes every
 * property of a Spielstand and replaces any row with the same key, load reads the properties back
 * in a fixed column order, and delete and deleteOldGame remove rows. AbstractDAO.init must have
 * run first, as getDatabase relies on the helper it makes.
 */
package com.cyvelia.cooltictac.blockpuzzle.gamestate;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvelia.cooltictac.blockpuzzle.game.GameEngineBuilder;
import com.cyvelia.cooltictac.blockpuzzle.global.AbstractDAO;

/**
 * Saves the game of the current field size (GameEngineBuilder.blocks), and beside it the game as it
 * was before the last move, for undo.
 */
public class SpielstandDAO extends AbstractDAO {

	/**
	 * The arguments for the clause blocks = ? AND undo = ?, as strings: a field of 8 blocks and
	 * the undo game give {"8", "1"}.
	 */
	private String[] key(boolean undo) {
		return new String[] { Integer.toString(GameEngineBuilder.blocks), undo ? "1" : "0" };
	}

	public void save(Spielstand ss, boolean undo) {
		ContentValues values = new ContentValues();
		values.put("blocks", GameEngineBuilder.blocks);
		values.put("undo", undo ? 1 : 0);
		values.put("score", ss.getScore());
		values.put("moves", ss.getMoves());
		values.put("field", ss.getField());
		values.put("pieces", ss.getPieces());
		values.put("gravitation_rows", ss.getGravitationRows());
		values.put("gravitation_exclusions", ss.getGravitationExclusions());
		values.put("gravitation_sound", ss.isGravitationPlayedSound() ? 1 : 0);
		// The primary key (blocks, undo) makes a second save under the same key replace the row
		// instead of failing.
		getDatabase().insertWithOnConflict("spielstand", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * @return null when there is no such game
	 */
	public Spielstand load(boolean undo) {
		Cursor cursor = getDatabase().query("spielstand", new String[] { "score", "moves", "field", "pieces",
				"gravitation_rows", "gravitation_exclusions", "gravitation_sound" }, "blocks = ? AND undo = ?",
				key(undo), null, null, null);
		try {
			// No row for this field size and flag yields null.
			if (!cursor.moveToFirst()) {
				return null;
			}
			Spielstand ss = new Spielstand();
			ss.setScore(cursor.getInt(0));
			ss.setMoves(cursor.getInt(1));
			ss.setField(cursor.getString(2));
			ss.setPieces(cursor.getString(3));
			ss.setGravitationRows(cursor.getString(4));
			ss.setGravitationExclusions(cursor.getString(5));
			ss.setGravitationPlayedSound(cursor.getInt(6) != 0);
			return ss;
		} finally {
			cursor.close();
		}
	}

	public void delete(boolean undo) {
		getDatabase().delete("spielstand", "blocks = ? AND undo = ?", key(undo));
	}

	public void deleteOldGame() {
		delete(false);
		delete(true);
	}
}
