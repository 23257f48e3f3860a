// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

import java.util.concurrent.Executor;

/** Queues a completion listener: it runs on the executor whatever the outcome. */
public final class p<T> implements u<T> {
    private final Executor executor;
    private final d_2<T> listener;

    public p(Executor executor, d_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(final h<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
    }
}
