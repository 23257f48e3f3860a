// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.k;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A component: a the interfaces it provides, b its dependencies; b() tells whether it is a plain value (type 0) rather than a set member (type 1). */
public final class m<T> {
    public final Set<Class<? super T>> a;
    public final Set<u> b;
    public final int type;
    public final q<T> factory;

    m(Set<Class<? super T>> providedInterfaces, Set<u> dependencies, int type, q<T> factory) {
        this.a = Collections.unmodifiableSet(providedInterfaces);
        this.b = Collections.unmodifiableSet(dependencies);
        this.type = type;
        this.factory = factory;
    }

    public boolean b() {
        return type == 0;
    }

    public static <T> b_2<T> a(Class<T> anInterface) {
        return new b_2<>(anInterface);
    }

    /** Builder: d is the type; a() adds a dependency, c() sets the factory, b() builds. */
    public static final class b_2<T> {
        public int d;
        private final Set<Class<? super T>> providedInterfaces = new HashSet<>();
        private final Set<u> dependencies = new HashSet<>();
        private q<T> factory;

        b_2(Class<T> anInterface) {
            providedInterfaces.add(anInterface);
        }

        public b_2<T> a(u dependency) {
            dependencies.add(dependency);
            return this;
        }

        public b_2<T> c(q<T> factory) {
            this.factory = factory;
            return this;
        }

        public m<T> b() {
            return new m<>(new HashSet<>(providedInterfaces), new HashSet<>(dependencies), d, factory);
        }
    }
}
