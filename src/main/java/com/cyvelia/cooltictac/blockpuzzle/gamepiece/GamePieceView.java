package com.cyvelia.cooltictac.blockpuzzle.gamepiece;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.cyvelia.cooltictac.blockpuzzle.block.BlockDrawParameters;
import com.cyvelia.cooltictac.blockpuzzle.block.ColorBlockDrawer;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.QPosition;

/**
 * Shows the piece waiting in a holder (index 1 to 3) or in the parking (index -1). While it is
 * dragged it is hidden: the drag shadow shows it.
 */
public class GamePieceView extends View {

	/** True while a dragged piece hovers over the parking. */
	public static boolean isHoverParking = false;

	private GamePiece gamePiece;
	private boolean dragMode;

	public GamePieceView(Context context, int index, boolean isParking) {
		super(context);
	}

	public GamePiece getGamePiece() {
		return gamePiece;
	}

	public void setGamePiece(GamePiece gamePiece) {
		this.gamePiece = gamePiece;
		invalidate();
	}

	public void startDragMode() {
		dragMode = true;
		invalidate();
	}

	public void endDragMode() {
		dragMode = false;
		invalidate();
	}

	/**
	 * Draws the piece with blocks of the given size in pixels, its top left corner at (0, 0).
	 */
	public static void draw(View view, Canvas canvas, GamePiece piece, int blockSize) {
		BlockDrawParameters parameters = new BlockDrawParameters();
		parameters.setCanvas(canvas);
		parameters.setBlockSize(blockSize);
		parameters.setScale(1);
		ColorBlockDrawer drawer = ColorBlockDrawer.byRColor(view, piece.getColor(), piece.getColor(), piece.getColor());
		for (QPosition cell : piece.getCells()) {
			drawer.draw(cell.getX() * blockSize, cell.getY() * blockSize, parameters);
		}
	}

	/**
	 * The piece is centred; its blocks are a fifth of the view, so the largest piece (5 long) fills it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (gamePiece == null || dragMode) {
			return;
		}
		int blockSize = Math.min(getWidth(), getHeight()) / 5;
		canvas.save();
		canvas.translate((getWidth() - (gamePiece.getMaxX() + 1) * blockSize) / 2f,
				(getHeight() - (gamePiece.getMaxY() + 1) * blockSize) / 2f);
		draw(this, canvas, gamePiece, blockSize);
		canvas.restore();
	}
}
