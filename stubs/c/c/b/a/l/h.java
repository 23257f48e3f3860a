// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

import android.app.Activity;

import java.util.concurrent.Executor;

/** A task: a() adds a completion listener, b() a failure listener, c() the failure, d() the result, f() success. */
public abstract class h<T> {
    public abstract h<T> a(Activity activity, d_2<T> listener);

    public abstract h<T> b(Executor executor, e listener);

    public abstract Exception c();

    public abstract T d();

    /** The result, or the failure thrown when it is of that type. */
    public abstract <X extends Throwable> T e(Class<X> type) throws X;

    public abstract boolean f();
}
