// Stand-in for Material Components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.b.b.w;

/** The cut corner treatment. */
public class e extends d_2 {
}
