// Stand-in for Material Components' MaterialShapeDrawable with the internals that UiHelpers reaches (its state and the
// redraw after a change), under the names it uses: those members are not public.
package c.c.b.b.w;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** The shape drawable: l is its state; w() redraws it after the state changed. */
public class g extends Drawable {
    public final b_2 l = new b_2();

    public void w() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** State: b the elevation overlay, n the parent's absolute elevation, o the interpolation. */
    public static final class b_2 {
        public c.c.b.b.o.a_2 b;
        public float n;
        public float o = 1f;
    }
}
