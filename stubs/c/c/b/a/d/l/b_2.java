// Stand-in for Google Play services' ApiException, under the name the sources use: Play services are not rebuilt here.
package c.c.b.a.d.l;

import com.google.android.gms.common.api.Status;

/** A failed call; l is its status, and the message starts with the status code. */
public class b_2 extends Exception {
    public final Status l;

    public b_2(Status status) {
        super(status.m + ": " + (status.n != null ? status.n : ""));
        this.l = status;
    }
}
