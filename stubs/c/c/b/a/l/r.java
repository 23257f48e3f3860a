// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

import java.util.concurrent.Executor;

/** Queues a failure listener: it runs on the executor with the failure, only when the task failed. */
public final class r<T> implements u<T> {
    private final Executor executor;
    private final e listener;

    public r(Executor executor, e listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(final h<T> task) {
        if (!task.f()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.b(task.c());
                }
            });
        }
    }
}
