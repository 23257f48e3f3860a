// Stand-in for Google Mobile Ads internals (logging), under the name the sources use: ads are not rebuilt here.
package c.c.b.a.d.q;

import android.util.Log;

public final class e {
    private static final String TAG = "Ads";

    /** Logs an error. */
    public static void D3(String message) {
        Log.e(TAG, message);
    }

    /** Logs a warning. */
    public static void k3(String message) {
        Log.w(TAG, message);
    }

    /** Logs an error with its cause. */
    public static void s3(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    /** Logs a warning with its cause. */
    public static void J3(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }
}
