// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.k;

import java.util.List;

/** Thrown when components depend on each other in a cycle; it names them. */
public class v extends RuntimeException {
    public final List<m<?>> a;

    public v(List<m<?>> componentsInCycle) {
        super("Dependency cycle detected: " + componentsInCycle);
        this.a = componentsInCycle;
    }
}
