// Stand-in for Material Components, under its public name: the material AAR is served, but its resources (and
// constraintlayout's, which they need) do not link with aapt.
package com.google.android.material.shape;

/** The cut corner treatment. */
public class CutCornerTreatment extends CornerTreatment {
}
