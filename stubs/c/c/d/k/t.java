// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.k;

/** A graph key: a the interface, b whether it is provided as a set; equal keys have both equal. The third argument carries nothing. */
public final class t {
    public final Class<?> a;
    public final boolean b;

    public t(Class<?> anInterface, boolean set, Object unused) {
        this.a = anInterface;
        this.b = set;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof t && a.equals(((t) other).a) && b == ((t) other).b;
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + (b ? 1 : 0);
    }
}
