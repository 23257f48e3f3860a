// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.k;

/** A component factory: makes the instance from the container. */
public interface q<T> {
    T a(n container);
}
