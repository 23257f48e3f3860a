// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

/** a: the value the sources read before queueing a listener; it carries nothing. */
public final class z {
    public static final int a = 0;
}
