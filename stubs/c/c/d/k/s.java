// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.k;

import java.util.HashSet;
import java.util.Set;

/** A graph node: a its component, b the nodes it depends on, c the nodes that depend on it; a() holds when none does. */
public final class s {
    public final m<?> a;
    public final Set<s> b = new HashSet<>();
    public final Set<s> c = new HashSet<>();

    public s(m<?> component) {
        this.a = component;
    }

    public boolean a() {
        return c.isEmpty();
    }
}
