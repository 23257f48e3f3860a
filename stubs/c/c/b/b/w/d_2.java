// Stand-in for Material Components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.b.b.w;

/** A corner treatment. */
public class d_2 {
}
