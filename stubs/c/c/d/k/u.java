// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.k;

/** A dependency: a the interface, b its type (0 optional, 1 required, 2 set), c_4 its injection (0 direct, 1 provider); a() tells a set dependency. */
public final class u {
    public final Class<?> a;
    public final int b;
    public final int c_4;

    public u(Class<?> anInterface, int type, int injection) {
        this.a = anInterface;
        this.b = type;
        this.c_4 = injection;
    }

    public boolean a() {
        return b == 2;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof u)) {
            return false;
        }
        u dependency = (u) other;
        return a == dependency.a && b == dependency.b && c_4 == dependency.c_4;
    }

    @Override
    public int hashCode() {
        return (a.hashCode() * 31 + b) * 31 + c_4;
    }
}
