// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

/** Completion listener. */
public interface d_2<T> {
    void a(h<T> task);
}
