// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

/** Failure listener. */
public interface e {
    void b(Exception exception);
}
