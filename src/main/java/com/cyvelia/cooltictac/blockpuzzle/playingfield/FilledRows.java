package com.cyvelia.cooltictac.blockpuzzle.playingfield;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The full rows (y) and columns (x) of the playing field after a move, top to bottom and left to
 * right. The exclusions are the cells of the full columns: they are cleared with the columns and
 * take no part in the fall of the cells above the cleared rows.
 */
public class FilledRows {

	private final List<Integer> ylist = new ArrayList<Integer>();

	private final List<Integer> xlist = new ArrayList<Integer>();

	private final Set<QPosition> exclusions = new HashSet<QPosition>();

	public List<Integer> getYlist() {
		return ylist;
	}

	public List<Integer> getXlist() {
		return xlist;
	}

	public Set<QPosition> getExclusions() {
		return exclusions;
	}
}
