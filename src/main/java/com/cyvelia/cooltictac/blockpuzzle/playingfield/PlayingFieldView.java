/*
 * Draws a PlayingField cell by cell and lays the landing shadow of a dragged piece over it, as the
 * engine asks through IPlayingFieldView. setPlayingField and setShadow store the state and call
 * invalidate; onDraw then walks every row and column and asks the strategy for each cell's drawer,
 * which prefers a shadow drawer, then the empty drawer, then a drawer of the cell's colour.
 * onSizeChanged keeps the static widthDp in step with the real width, which GamePieceTouchListener
 * uses to size the blocks of the drag shadow.
 */
package com.cyvelia.cooltictac.blockpuzzle.playingfield;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.cyvelia.cooltictac.blockpuzzle.block.BlockDrawParameters;
import com.cyvelia.cooltictac.blockpuzzle.block.BlockDrawerStrategy;
import com.cyvelia.cooltictac.blockpuzzle.block.ColorBlockDrawer;
import com.cyvelia.cooltictac.blockpuzzle.block.EmptyBlockDrawer;
import com.cyvelia.cooltictac.blockpuzzle.block.IBlockDrawer;
import com.cyvelia.cooltictac.blockpuzzle.block.ShadowBlockDrawer;
import com.cyvelia.cooltictac.blockpuzzle.gamepiece.GamePiece;
import com.cyvelia.cooltictac.blockpuzzle.sound.SoundService;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the playing field in its top square; the two rows of space below it take the finger while
 * a piece is dragged above it.
 */
public class PlayingFieldView extends View implements IPlayingFieldView {

	/** The field width in dp. */
	public static float widthDp = 300;

	private PlayingField playingField;
	private GamePiece shadowPiece;
	private QPosition shadowPosition;
	private SoundService soundService;
	private IBlockDrawer emptyDrawer;
	/**
	 * Drawers are cached by colour value and made on first use, so each colour's drawer is built
	 * once for the life of the view, across fields.
	 */
	private final Map<Integer, IBlockDrawer> colorDrawers = new HashMap<Integer, IBlockDrawer>();
	private final Map<Integer, IBlockDrawer> shadowDrawers = new HashMap<Integer, IBlockDrawer>();

	private final BlockDrawerStrategy strategy = new BlockDrawerStrategy() {
		@Override
		public IBlockDrawer get(int row, int column) {
			// A cell is shadowed when, shifted back by the shadow position, it is one of the
			// piece's cells: with the shadow at (2, 3), column 4 and row 5 test the piece cell (2,
			// 2). The shadow is drawn even over a filled cell.
			if (shadowPiece != null && shadowPiece.getCells().contains(
					new QPosition(column - shadowPosition.getX(), row - shadowPosition.getY()))) {
				if (!shadowDrawers.containsKey(shadowPiece.getColor())) {
					int c = shadowPiece.getColor();
					shadowDrawers.put(c, ShadowBlockDrawer.byRColor(PlayingFieldView.this, c, c, c));
				}
				return shadowDrawers.get(shadowPiece.getColor());
			}
			int color = playingField.get(column, row);
			if (color == 0) {
				return emptyDrawer;
			}
			if (!colorDrawers.containsKey(color)) {
				colorDrawers.put(color, ColorBlockDrawer.byRColor(PlayingFieldView.this, color, color, color));
			}
			return colorDrawers.get(color);
		}
	};

	public PlayingFieldView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPlayingField(PlayingField playingField) {
		this.playingField = playingField;
		// the board colour depends on the field size, so the empty drawer is made per field
		emptyDrawer = new EmptyBlockDrawer(this);
		// A new field drops any shadow left over from the previous one.
		shadowPiece = null;
		invalidate();
	}

	@Override
	public void setShadow(GamePiece piece, QPosition position) {
		shadowPiece = piece;
		shadowPosition = position;
		invalidate();
	}

	@Override
	public SoundService getSoundService() {
		if (soundService == null) {
			soundService = new SoundService(this);
		}
		return soundService;
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		widthDp = width / getResources().getDisplayMetrics().density;
	}

	/**
	 * A block is 100 logical units, scaled to the cell width.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (playingField == null) {
			return;
		}
		int blocks = playingField.getBlocks();
		BlockDrawParameters parameters = new BlockDrawParameters();
		parameters.setCanvas(canvas);
		parameters.setBlockSize(100);
		// Cells are laid out 100 units apart and scaled to the width: a 1000 px wide view with 10
		// blocks gives a scale of 1, so each cell is 100 px.
		parameters.setScale(getWidth() / (100f * blocks));
		for (int row = 0; row < blocks; ++row) {
			for (int column = 0; column < blocks; ++column) {
				strategy.get(row, column).draw(column * 100, row * 100, parameters);
			}
		}
	}
}
