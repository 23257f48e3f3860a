package com.cyvelia.cooltictac.blockpuzzle.block;

import android.graphics.Canvas;

/**
 * This class holds all parameters to draw an individaul block. It provides a
 * mechanism to draw a block at real coordinates rather than logical
 * coordinates.
 * 
 */
public class BlockDrawParameters {

	private int blockSize;
	private Canvas canvas;
	private float scale;
	private float padding;
	private boolean dragMode;

	public int getBlockSize() {
		return blockSize;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	/**
	 * Factor that turns logical block coordinates into canvas pixels.
	 */
	public float getScale() {
		return scale;
	}

	public float getPadding() {
		return padding;
	}

	public boolean isDragMode() {
		return dragMode;
	}

	/**
	 * Also sets padding to 5% of the block size, and this is the only place padding changes. For
	 * example, size 40 gives padding 2.
	 */
	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
		this.padding = blockSize * 0.05f;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public void setDragMode(boolean dragMode) {
		this.dragMode = dragMode;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

}
