/*
 * Swaps a cell image to the winning-frame drawable when run, so marking a winning cell can be
 * scheduled like any other Runnable.
 */
package app.animation;

import android.widget.ImageView;

import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.c4.view.BoardView;

public class WinFrameAnimation implements Runnable {
  public WinFrameAnimation(BoardView board, ImageView image) {
    this.image = image;
  }

  /*--------------------------------------------------- Fields -----------------------------------------------------*/

  public final ImageView image;

  /*--------------------------------------------------- Methods ----------------------------------------------------*/

  /* Runnable */

  @Override
  public void run() {
    image.setImageResource(R.drawable.cell_frame_win);
  }
}
