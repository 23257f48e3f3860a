// Stand-in for Material Components, under its public name: the material AAR is served, but its resources (and
// constraintlayout's, which they need) do not link with aapt.
package com.google.android.material.circularreveal;

import android.animation.TypeEvaluator;
import android.util.Property;

import app.ui.material.UiHelpers;

/** A view with a circular reveal: its reveal info (centre and radius) is read and set. */
public interface CircularRevealWidget {
    RevealInfo getRevealInfo();

    void setRevealInfo(RevealInfo revealInfo);

    /** The centre and radius of a reveal. */
    class RevealInfo {
        public float centerX;
        public float centerY;
        public float radius;

        public RevealInfo(float centerX, float centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }

    /** The property that reads and sets a widget's reveal info. */
    class CircularRevealProperty extends Property<CircularRevealWidget, RevealInfo> {
        public static final Property<CircularRevealWidget, RevealInfo> CIRCULAR_REVEAL = new CircularRevealProperty();

        private CircularRevealProperty() {
            super(RevealInfo.class, "Circular Reveal");
        }

        @Override
        public RevealInfo get(CircularRevealWidget widget) {
            return widget.getRevealInfo();
        }

        @Override
        public void set(CircularRevealWidget widget, RevealInfo value) {
            widget.setRevealInfo(value);
        }
    }

    /** The evaluator that moves centre and radius in step. */
    class CircularRevealEvaluator implements TypeEvaluator<RevealInfo> {
        public static final TypeEvaluator<RevealInfo> CIRCULAR_REVEAL = new CircularRevealEvaluator();

        @Override
        public RevealInfo evaluate(float fraction, RevealInfo start, RevealInfo end) {
            return new RevealInfo(UiHelpers.lerp(start.centerX, end.centerX, fraction),
                    UiHelpers.lerp(start.centerY, end.centerY, fraction), UiHelpers.lerp(start.radius, end.radius, fraction));
        }
    }
}
