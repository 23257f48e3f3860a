// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.r;

import android.content.Context;

/** The factory of a library version read from the container's Context. */
public final class b_2 implements c.c.d.k.q<f> {
    private final String libraryName;
    private final g<Context> extractor;

    public b_2(String libraryName, g<Context> extractor) {
        this.libraryName = libraryName;
        this.extractor = extractor;
    }

    @Override
    public f a(c.c.d.k.n container) {
        return new c_2(libraryName, extractor.a(container.a(Context.class)));
    }
}
