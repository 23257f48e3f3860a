/*
 * Draws one board cell, either as an image drawable chosen by the colour resource id held in
 * colorRes, or, when no drawable matches that id, as layered rectangles painted with the colours
 * given to the constructor. All Paints are built once in the constructor, and draw only reads
 * them. On each call, draw takes positions, block size, padding, scale and the target Canvas from
 * BlockDrawParameters and looks up the drawable again. byRColor turns resource ids into colour
 * values and keeps the first id as colorRes, so the drawable lookup can match it.
 */
package com.cyvelia.cooltictac.blockpuzzle.block;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyvelia.cooltictac.R;

public class ColorBlockDrawer implements IBlockDrawer {

	private final Paint blackPaint;
	private final Paint paint;
	private final Paint darkPaint;
	private final Paint brightPaint;
	private final Paint backgroundPaint;
	private final Paint whitePaint;
	/**
	 * Key for the drawable switch, compared against R.color ids; any other value makes draw use
	 * the painted rectangles instead of an image.
	 */
	private int colorRes;
	private View mView;


	/**
	 * Passes the same int as fill, dark and bright colour and as colorRes, so an image is drawn
	 * only if that colour value happens to equal one of the ids in the switch.
	 */
	public ColorBlockDrawer(View view, int color) {
		this(view, color, color, color, color);
	}

	public ColorBlockDrawer(View view, int color, int darkColor, int brightColor, int colorRes) {

		this.mView = view;
		this.colorRes = colorRes;

		blackPaint = new Paint();
		blackPaint.setColor(view.getResources().getColor(R.color.board_bkg_black));

		paint = new Paint();
		paint.setColor(color);
		darkPaint = new Paint();
		darkPaint.setColor(darkColor);

		brightPaint = new Paint();
		brightPaint.setColor(brightColor);
		brightPaint.setStyle(Paint.Style.STROKE);
		brightPaint.setStrokeWidth(2);

		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Halving the HSV value darkens the colour and keeps its hue and saturation; for example,
		// a value of 0.8 becomes 0.4.
		hsv[2] = hsv[2] * 0.5f;

		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.HSVToColor(hsv));
		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
	}

	/**
	 * The first argument is used twice: resolved to a colour value for the paint, and kept as the
	 * raw id so getDrawableBasedOnPieceColor can map it to an image.
	 */
	public static ColorBlockDrawer byRColor(View view, int color, int darkColor,
											int brightColor) {
		return new ColorBlockDrawer(view, view.getResources().getColor(color),
				view.getResources().getColor(darkColor), view.getResources()
				.getColor(brightColor), color);
	}

	/**
	 * Unlisted ids leave drawable null, which is how draw picks the painted fallback.
	 */
	private Drawable getDrawableBasedOnPieceColor(int pColor)
	{
		Drawable drawable = null;

		switch (pColor) {
			case R.color.red:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.redblock);
				break;

			case R.color.blue:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.blueblock);

				break;

			case R.color.yellow:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.yellowblock);

				break;

			case R.color.green:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.greenblock);

				break;

			case R.color.orange:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.purpleblock);
				break;

			case R.color.pink:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.pinkblock);

				break;

			case R.color.brown:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.brownblock);

				break;

			case R.color.white:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.whiteblock);

				break;

			case R.color.purple_neon:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.orangeblock);

				break;

			case R.color.oneColor:
				drawable = mView.getResources()
						.getDrawable(
								R.drawable.onecolor_block);

				break;

			case R.color.grey:
				drawable = mView.getResources()
						.getDrawable(
								R.drawable.grayblock);

				break;

			case R.color.explosion30:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.explosion1);

				break;

			case R.color.explosion31:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.explosion2);

				break;

			case R.color.explosion32:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.explosion3);

				break;
			case R.color.explosion33:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.explosion4);

				break;
			case R.color.lockBlock:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.lockblock);
				break;
			case R.color.starBlockForeground:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.giftblock);
				break;
			case R.color.blockpuzzle_board_color:
				drawable = mView
						.getResources().getDrawable(
								R.drawable.emptyblock);
				break;

        }

		return drawable;
	}

	/**
	 * Positions are logical units scaled by getScale. For example, xPos 10, size 20 and scale 2 span
	 * pixels 20 to 60.
	 */
	@Override
	public void draw(float xPos, float yPos, BlockDrawParameters parameters) {

		float xp = xPos * parameters.getScale();
		float yp = yPos * parameters.getScale();
		float xpb = (xPos + parameters.getBlockSize()) * parameters.getScale();
		float ypb = (yPos + parameters.getBlockSize()) * parameters.getScale();
		Rect bound;
		// Resolved on every draw call rather than cached, so each cell fetches its drawable from
		// resources each time it is drawn.
		Drawable d = getDrawableBasedOnPieceColor(colorRes);

		if(d!=null)
		{
			// The rounded pixel edges are shrunk by 1 on each side so a thin strip of the black
			// backing shows as a separator; for example, xPos 0, block size 40 and scale 1.5 give
			// pixels 0 to 60 and image bounds 1 to 59.
			bound = new Rect(
					Math.round(xp)+1,
					Math.round(yp)+1,
					Math.round(xpb)-1,
					Math.round(ypb)-1);

			// first draw black so no same color border will be seen
			// because subpixels are used to represent block
			parameters.getCanvas().drawRect(xp, yp, xpb, ypb, blackPaint);
            // Bounds must be set before drawing, because a Drawable paints inside its current
            // bounds.
            d.setBounds(bound);
            d.draw(parameters.getCanvas());
            return;
		}
        else {

            // first draw black so no same color border will be seen
            // because subpixels are used to represent block
            parameters.getCanvas().drawRect(xp, yp, xpb, ypb, blackPaint);

            // main
            xp = (xPos + 1) * parameters.getScale();
            // The main fill is inset by 1 logical unit, so it becomes one scaled unit smaller on
            // each side than the black backing.
            yp = (yPos + 1) * parameters.getScale();
            xpb = (xPos + parameters.getBlockSize() - 1) * parameters.getScale();
            ypb = (yPos + parameters.getBlockSize() - 1) * parameters.getScale();

            parameters.getCanvas().drawRect(xp, yp, xpb, ypb, paint);

            // dark
            xp = (xPos + 5 * parameters.getPadding()) * parameters.getScale();
            yp = (yPos + 5 * parameters.getPadding()) * parameters.getScale();
            xpb = (xPos + parameters.getBlockSize() - 5 * parameters.getPadding())
                    * parameters.getScale();
            ypb = (yPos + parameters.getBlockSize() - 5 * parameters.getPadding())
                    * parameters.getScale();

            // light
            RectF rect = new RectF(xp, yp, xpb, ypb);
            // The inner square is inset by 5 times the padding, and padding is 5% of the block
            // size, so each side moves in by a quarter of the block; block size 40 gives padding
            // 2, an inset of 10, and a square from 10 to 30 that is filled dark and then outlined
            // by the 2-pixel bright stroke.
            parameters.getCanvas().drawRect(rect, darkPaint);

            parameters.getCanvas().drawRect(rect, brightPaint);
        }
	}

}
