package com.cyvelia.cooltictac.blockpuzzle.block;

/**
 * This interface defines how to implement a strategy injector to get a suitable
 * drawer for a specific kind of block depending on row and column.
 * 
 */
public interface BlockDrawerStrategy {
	/**
	 * Returns the drawer for the cell at this row and column.
	 */
	IBlockDrawer get(int row, int column);
}
