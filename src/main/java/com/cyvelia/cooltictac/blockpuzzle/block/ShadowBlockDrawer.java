/*
 * Draws a block preview, like the colour block drawer but with different framing. When colorRes
 * matches one of the listed colour ids, a transparent-paint rectangle is drawn over the cell and
 * the block image is placed inside it. When no id matches, the same layered rectangles are drawn
 * as in the colour drawer, but over a backing painted in a half-brightness version of the fill
 * colour. Paints are built once in the constructor, and the drawable is looked up on every draw.
 */
package com.cyvelia.cooltictac.blockpuzzle.block;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyvelia.cooltictac.R;

public class ShadowBlockDrawer implements IBlockDrawer {

	private final Paint transparent;
	private final Paint paint;
	private final Paint darkPaint;
	private final Paint brightPaint;
	private final Paint backgroundPaint;
	private final Paint whitePaint;
	/**
	 * Matched against a smaller set of ids than the colour drawer matches; any id not listed here
	 * always takes the painted path.
	 */
	private int colorRes;
	private View mView;


	public ShadowBlockDrawer(View view, int color) {
		this(view, color, color, color, color);
	}

	public ShadowBlockDrawer(View view, int color, int darkColor, int brightColor, int colorRes) {

        this.mView = view;
		this.colorRes = colorRes;
		transparent = new Paint();
		transparent.setColor(view.getResources().getColor(R.color.transparent));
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
		// Halves the HSV value to darken the backing; for example, a value of 0.6 becomes 0.3,
		// with the same hue.
		hsv[2] = hsv[2] * 0.5f;

		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.HSVToColor(hsv));
		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
	}

	/**
	 * Keeps the first resource id as colorRes so the image lookup can match it, and resolves all
	 * three ids to colour values for the paints.
	 */
	public static ShadowBlockDrawer byRColor(View view, int color, int darkColor,
                                             int brightColor) {
		return new ShadowBlockDrawer(view, view.getResources().getColor(color),
				view.getResources().getColor(darkColor), view.getResources()
				.getColor(brightColor), color);
	}


	/**
	 * Covers only the ten piece colours; grey, explosion, lock, gift and board ids return null
	 * here.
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

        }

		return drawable;
	}

    @Override
	public void draw(float xPos, float yPos, BlockDrawParameters parameters) {

		float xp = xPos * parameters.getScale();
		float yp = yPos * parameters.getScale();
		float xpb = (xPos + parameters.getBlockSize()) * parameters.getScale();
		float ypb = (yPos + parameters.getBlockSize()) * parameters.getScale();
		Drawable d = getDrawableBasedOnPieceColor(colorRes);
		Rect bound;

		if(d != null){

			// Covers the full cell with the transparent paint before the smaller image is drawn
			// inside it.
			parameters.getCanvas().drawRect(xp, yp, xpb, ypb, transparent);

			// The image is inset by twice the padding, that is a tenth of the block size per side;
			// block size 40 at scale 1 gives bounds 4 to 36, and no extra pixel is trimmed after
			// rounding.
			xp = (xPos + 2 * parameters.getPadding()) * parameters.getScale();
			yp = (yPos + 2 * parameters.getPadding()) * parameters.getScale();
			xpb = (xPos + parameters.getBlockSize() - 2 * parameters.getPadding())
					* parameters.getScale();
			ypb = (yPos + parameters.getBlockSize() - 2 * parameters.getPadding())
					* parameters.getScale();

			bound = new Rect(
					Math.round(xp),
					Math.round(yp),
					Math.round(xpb),
					Math.round(ypb));

			d.setBounds(bound);
			d.draw(parameters.getCanvas());
				return;
			}else {



			// first draw a darker background behind the block
			parameters.getCanvas().drawRect(xp, yp, xpb, ypb, backgroundPaint);

			// main
			xp = (xPos + 1) * parameters.getScale();
			yp = (yPos + 1) * parameters.getScale();
			xpb = (xPos + parameters.getBlockSize() - 1) * parameters.getScale();
			ypb = (yPos + parameters.getBlockSize() - 1) * parameters.getScale();

			// Insetting by 1 logical unit leaves a one-unit rim of the darker backing around the
			// main fill.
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
			// The inner square is inset by five paddings, a quarter of the block size per side; it
			// is filled dark and then traced with the 2-pixel bright stroke on the same rectangle,
			// so the outline sits on the dark square's edge.
			parameters.getCanvas().drawRect(rect, darkPaint);

			parameters.getCanvas().drawRect(rect, brightPaint);
		}

	}

}
