// Stand-in for Material Components (com.google.android.material.circularreveal.CircularRevealWidget, with its
// RevealInfo, CircularRevealProperty and CircularRevealEvaluator) under the names that UiHelpers uses: the material AAR
// is served, but its resources (and constraintlayout's, which they need) do not link with aapt.
package c.c.b.b.l;

import android.animation.TypeEvaluator;
import android.util.Property;

import app.ui.material.UiHelpers;

/** A view with a circular reveal: its reveal info (centre and radius) is read and set. */
public interface c_2 {
    e getRevealInfo();

    void setRevealInfo(e revealInfo);

    /** Reveal info: a, b the centre, c the radius. */
    class e {
        public float a;
        public float b;
        public float c;

        public e(float centerX, float centerY, float radius) {
            this.a = centerX;
            this.b = centerY;
            this.c = radius;
        }
    }

    /** a: the property that reads and sets a widget's reveal info. */
    class c_3 extends Property<c_2, e> {
        public static final Property<c_2, e> a = new c_3();

        private c_3() {
            super(e.class, "Circular Reveal");
        }

        @Override
        public e get(c_2 widget) {
            return widget.getRevealInfo();
        }

        @Override
        public void set(c_2 widget, e value) {
            widget.setRevealInfo(value);
        }
    }

    /** b: the evaluator that moves centre and radius in step. */
    class b_2 implements TypeEvaluator<e> {
        public static final TypeEvaluator<e> b = new b_2();

        @Override
        public e evaluate(float fraction, e start, e end) {
            return new e(UiHelpers.lerp(start.a, end.a, fraction), UiHelpers.lerp(start.b, end.b, fraction),
                    UiHelpers.lerp(start.c, end.c, fraction));
        }
    }
}
