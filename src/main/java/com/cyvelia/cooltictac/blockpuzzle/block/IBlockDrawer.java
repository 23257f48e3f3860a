package com.cyvelia.cooltictac.blockpuzzle.block;

/**
 * This interface defines the child classes responsability.
 * This class may be implemented in order to draw any block type
 * 
 */
public interface IBlockDrawer {
	
	/**
	 * xPos and yPos are logical coordinates; implementations scale them by the parameters' factor.
	 */
	void draw(float xPos, float yPos, BlockDrawParameters parameters);
}
