/*
 * Holds the row indices and excluded board positions for a gravitation step, plus a flag for
 * whether the first gravitation has already been played. The data is filled from a FilledRows
 * result through set, or read back from a Spielstand through load. save writes it to a Spielstand
 * as comma-separated text that load can parse again. clear empties both collections but keeps the
 * flag, while init also resets the flag, so a new game should call init.
 */
package com.cyvelia.cooltictac.blockpuzzle.playingfield.gravitation;

import com.cyvelia.cooltictac.blockpuzzle.gamestate.Spielstand;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.FilledRows;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.QPosition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GravitationData {

	/**
	 * Row indices in insertion order; duplicates are kept and saved as they are.
	 */
	private final List<Integer> rows = new ArrayList<Integer>();

	/**
	 * Iteration order of this HashSet is unspecified, so save may write the exclusions in a
	 * different order each time.
	 */
	private final Set<QPosition> exclusions = new HashSet<QPosition>();

	private boolean firstGravitationPlayed;

	public void clear() {
		rows.clear();
		exclusions.clear();
	}

	/**
	 * Returns the live set rather than a copy; load fills it through this getter.
	 */
	public Set<QPosition> getExclusions() {
		return exclusions;
	}

	public List<Integer> getRows() {
		return rows;
	}

	public void init() {
		clear();
		firstGravitationPlayed = false;
	}

	public boolean isFirstGravitationPlayed() {
		return firstGravitationPlayed;
	}

	/**
	 * Rebuilds the state from text such as "2,5" for rows and "1/4,3/0" for exclusions, which
	 * gives rows [2, 5] and positions (1,4) and (3,0). A null or empty string leaves that
	 * collection empty, and a non-numeric part makes Integer.parseInt throw NumberFormatException.
	 */
	public void load(Spielstand state) {
		clear();
		String rowVal = state.getGravitationRows();
		if (rowVal != null && !rowVal.isEmpty()) {
			for (String pos : rowVal.split(",")) {
				getRows().add(Integer.parseInt(pos));
			}
		}
		String exclusionsVal = state.getGravitationExclusions();
		if (exclusionsVal != null && !exclusionsVal.isEmpty()) {
			for (String pos : exclusionsVal.split(",")) {
				String[] coordinate = pos.split("/");
				getExclusions().add(new QPosition(Integer.parseInt(coordinate[0]), Integer.parseInt(coordinate[1])));
			}
		}
		setFirstGravitationPlayed(state.isGravitationPlayedSound());
	}

	public void save(Spielstand state) {
		// speichere Rows
		StringBuilder zeilen = new StringBuilder();
		// The separator is empty before the first item, so no leading comma is written; rows [2,
		// 5] become "2,5" and an empty list becomes "", which load reads back as empty.
		String separator = "";
		for (int pos : getRows()) {
			zeilen.append(separator);
			zeilen.append(pos);

			separator = ",";
		}
		state.setGravitationRows(zeilen.toString());

		// speichere Positionen
		zeilen = new StringBuilder();
		separator = "";
		for (QPosition pos : getExclusions()) {
			zeilen.append(separator);
			zeilen.append(pos.getX());
			zeilen.append("/");
			zeilen.append(pos.getY());
			separator = ",";
		}
		state.setGravitationExclusions(zeilen.toString());
		state.setGravitationPlayedSound(isFirstGravitationPlayed());

	}

	/**
	 * Replaces both collections with the values from the FilledRows result but leaves the
	 * first-gravitation flag untouched.
	 */
	public void set(FilledRows rows) {
		clear();
		this.rows.addAll(rows.getYlist());
		this.exclusions.addAll(rows.getExclusions());
	}

	public void setFirstGravitationPlayed(boolean firstGravitationPlayed) {
		this.firstGravitationPlayed = firstGravitationPlayed;
	}

}
