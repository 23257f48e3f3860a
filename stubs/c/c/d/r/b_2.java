// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.r;

import android.content.Context;

/** The factory of a library version read from the container's Context by the extractor. */
public final class b_2 implements c.c.d.k.q<f> {
    public final String libraryName;
    public final g<Context> extractor;

    public b_2(String libraryName, g<Context> extractor) {
        this.libraryName = libraryName;
        this.extractor = extractor;
    }
}
