// Stand-in for Google Play services tasks, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.l;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** a: the main-thread executor, which posts to the main looper. */
public final class j {
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
}
