// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.k;

/** A component factory. */
public interface q<T> {
}
