// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

import android.app.Activity;

import java.util.concurrent.Executor;

/** The task itself: b is its listener queue; i() completes it with a result, g() with a failure, j() runs the queue once complete. */
public final class y<T> extends h<T> {
    public final v<T> b = new v<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public void i(T value) {
        result = value;
        complete = true;
        j();
    }

    public void g(Exception failure) {
        exception = failure;
        complete = true;
        j();
    }

    public void j() {
        if (complete) {
            b.a(this);
        }
    }

    @Override
    public h<T> a(Activity activity, d_2<T> listener) {
        b.b(new p<>(j.a, listener));
        j();
        return this;
    }

    @Override
    public h<T> b(Executor executor, e listener) {
        b.b(new r<T>(executor, listener));
        j();
        return this;
    }

    @Override
    public Exception c() {
        return exception;
    }

    @Override
    public T d() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    @Override
    public <X extends Throwable> T e(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return d();
    }

    @Override
    public boolean f() {
        return complete && exception == null;
    }
}
