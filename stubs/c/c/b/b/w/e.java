// Stand-in for Material Components (com.google.android.material.shape.CutCornerTreatment) under the name that UiHelpers
// uses: the material AAR is served, but its resources (and constraintlayout's, which they need) do not link with aapt.
package c.c.b.b.w;

/** The cut corner treatment. */
public class e extends d_2 {
}
