// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

/** Success listener. */
public interface f<T> {
    void a(T result);
}
