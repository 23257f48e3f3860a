// Stand-in for Material Components (com.google.android.material.shape.CornerTreatment) under the name that UiHelpers
// uses: the material AAR is served, but its resources (and constraintlayout's, which they need) do not link with aapt.
package c.c.b.b.w;

/** A corner treatment. */
public class d_2 {
}
