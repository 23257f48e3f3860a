// Stand-in for Google Play services internals (a logger), under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.d.o;

import android.util.Log;

public class a_2 {
    private final String tag;

    public a_2(String tag) {
        this.tag = tag;
    }

    /** Logs at debug level. */
    public void a(String message) {
        Log.d(tag, message);
    }
}
