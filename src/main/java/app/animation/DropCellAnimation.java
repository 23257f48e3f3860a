/*
 * Moves a cell image back to its resting vertical position with a bouncing 500 ms animation; being
 * a Runnable, the drop can be started whenever its holder chooses.
 */
package app.animation;

import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.cyvelia.cooltictac.c4.view.BoardView;

public class DropCellAnimation implements Runnable {
  public DropCellAnimation(BoardView board, ImageView image) {
    this.image = image;
  }

  /*--------------------------------------------------- Fields -----------------------------------------------------*/

  public final ImageView image;

  /*--------------------------------------------------- Methods ----------------------------------------------------*/

  /* Runnable */

  @Override
  public void run() {
    // The target translationY is 0, so the view must already be shifted for any motion to show.
    image.animate().
        translationY(0.0f).
        setInterpolator(new BounceInterpolator()).
        setDuration(500).
        start();
  }
}
