// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.r;

/** Reads a version from a value. */
public interface g<T> {
}
