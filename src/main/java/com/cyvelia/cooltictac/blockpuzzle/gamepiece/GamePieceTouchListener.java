package com.cyvelia.cooltictac.blockpuzzle.gamepiece;

import android.content.ClipData;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.cyvelia.cooltictac.blockpuzzle.game.GameEngineBuilder;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.PlayingFieldView;

/**
 * Drags the piece of a holder when the finger moves, or reports a tap (up without a drag). The
 * drag carries the holder index as plain text. Its shadow shows the piece at the field's block size
 * above the finger: the finger stays in the middle of the piece's left column, two blocks and a half
 * below the piece's top row plus its height, which is where PB_MainActivity looks for the top row.
 */
public class GamePieceTouchListener implements View.OnTouchListener {

	private final int index;
	private final Resources resources;
	private float downX, downY;
	private boolean dragging;

	public GamePieceTouchListener(int index, Resources resources) {
		this.index = index;
		this.resources = resources;
	}

	public boolean isDragAllowed() {
		return true;
	}

	/**
	 * A tap on the piece.
	 */
	public void up(View v, MotionEvent e) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		final GamePieceView view = (GamePieceView) v;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			dragging = false;
			return view.getGamePiece() != null;
		case MotionEvent.ACTION_MOVE:
			// a move of more than 10 dp starts the drag
			if (!dragging && Math.hypot(e.getX() - downX, e.getY() - downY) > 10 * resources.getDisplayMetrics().density
					&& isDragAllowed()) {
				dragging = true;
				final GamePiece piece = view.getGamePiece();
				final int block = Math.round(PlayingFieldView.widthDp / GameEngineBuilder.blocks * resources.getDisplayMetrics().density);
				View.DragShadowBuilder shadow = new View.DragShadowBuilder(view) {
					@Override
					public void onProvideShadowMetrics(Point size, Point touch) {
						size.set((piece.getMaxX() + 1) * block, (piece.getMaxY() + 3) * block);
						touch.set(block / 2, (piece.getMaxY() + 2) * block + block / 2);
					}

					@Override
					public void onDrawShadow(Canvas canvas) {
						GamePieceView.draw(view, canvas, piece, block);
					}
				};
				// startDrag, not startDragAndDrop (API 24): the app runs from API 21
				view.startDrag(ClipData.newPlainText("index", Integer.toString(index)), shadow, null, 0);
				view.startDragMode();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				up(v, e);
			}
			return true;
		default:
			return true;
		}
	}
}
