// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

import java.util.concurrent.Executor;

/** Queues a success listener: it runs on the executor with the result, only when the task succeeded. */
public final class t<T> implements u<T> {
    private final Executor executor;
    private final f<T> listener;

    public t(Executor executor, f<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(final h<T> task) {
        if (task.f()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.a(task.d());
                }
            });
        }
    }
}
