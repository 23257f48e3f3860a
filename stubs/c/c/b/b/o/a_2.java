// Stand-in for Material Components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.b.b.o;

/** The elevation overlay; a tells whether it is enabled. */
public class a_2 {
    public boolean a;
}
