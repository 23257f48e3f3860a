// Stand-in for Material Components' elevation overlay provider with the internal flag that UiHelpers reads, under the
// names it uses: that member is not public.
package c.c.b.b.o;

/** The elevation overlay; a tells whether it is enabled. */
public class a_2 {
    public boolean a;
}
