// Stand-in for Google sign-in internals (an options extension): sign-in is a service that is not rebuilt here.
package c.c.b.a.b.a.d.c;

/** A sign-in options extension; l is its type. */
public class a_2 {
    public final int l;

    public a_2(int type) {
        this.l = type;
    }
}
