// Stand-in for Google Play services internals (argument checks, status to exception), under the name the sources use:
// Play services and ads are not rebuilt here.
package c.c.b.a.c;

import com.google.android.gms.common.api.Status;

public final class a_2 {
    /** checkArgument: throws IllegalArgumentException with the message when the condition is false. */
    public static void b(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** checkNotNull: returns the value, or throws NullPointerException with the message. */
    public static <T> T i(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    /** The exception for a failed status. */
    public static c.c.b.a.d.l.b_2 y(Status status) {
        return new c.c.b.a.d.l.b_2(status);
    }
}
