/*
 * Fills an empty board cell with one flat colour. The colour depends on GameEngineBuilder.blocks
 * at construction time: the standard board colour when it is 8, the relaxed one otherwise.
 */
package com.cyvelia.cooltictac.blockpuzzle.block;

import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.blockpuzzle.game.GameEngineBuilder;

/**
 * This class draws an empty block. The board color depends on the
 * number of blocks configured in the game engine builder.
 * 
 */
public class EmptyBlockDrawer implements IBlockDrawer {

	private final Paint paint;

	public EmptyBlockDrawer(View view) {
		paint = new Paint();
		// The static value is read only here, so changing it later does not recolour drawers that
		// already exist.
		if(GameEngineBuilder.blocks == 8){
		paint.setColor(view.getResources().getColor(R.color.blockpuzzle_board_color));
		}else{
			paint.setColor(view.getResources().getColor(R.color.blockpuzzle_board_color_relax));
		}
	}

	@Override
	public void draw(float xPos, float yPos, BlockDrawParameters parameters) {

		// The rectangle is inset by the padding in logical units, then widened by 1 pixel on each
		// side after scaling; block size 40, xPos 0 and scale 1 give padding 2 and pixels 1 to 39.
		float xPosScale = (parameters.getPadding() + xPos) * parameters.getScale() - 1;
        float yPosScale = (parameters.getPadding() + yPos) * parameters.getScale() - 1;
        float xPosScalePlusSize = (xPos + parameters.getBlockSize() - parameters.getPadding()) * parameters.getScale() + 1;
        float yPosScalePlusSize = (yPos + parameters.getBlockSize() - parameters.getPadding()) * parameters.getScale() + 1;

		RectF rect = new RectF(xPosScale, yPosScale, xPosScalePlusSize,
				yPosScalePlusSize);
		// Zero corner radii make this draw square corners.
		parameters.getCanvas().drawRoundRect(rect, 0, 0, paint);

	}

}
