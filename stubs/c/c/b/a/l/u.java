// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

/** A queued listener, told of the completed task. */
public interface u<T> {
    void a(h<T> task);
}
