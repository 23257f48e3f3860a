// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

import java.util.ArrayDeque;

/** The listener queue: b() adds one, a() hands the completed task to each waiting one once. */
public final class v<T> {
    private final ArrayDeque<u<T>> queue = new ArrayDeque<>();

    public void b(u<T> listener) {
        queue.add(listener);
    }

    public void a(h<T> task) {
        u<T> listener;
        while ((listener = queue.poll()) != null) {
            listener.a(task);
        }
    }
}
