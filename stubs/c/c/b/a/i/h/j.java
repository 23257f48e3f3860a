// Stand-in for Google Play Games services, under the name the sources use: Play Games is not served and not rebuilt here.
package c.c.b.a.i.h;

import android.content.Context;

/** The players client. */
public class j extends c.c.b.a.d.l.c_2 {
    public j(Context context, c.c.b.a.h.c_2.a_2 options) {
        super(context, options);
    }
}
