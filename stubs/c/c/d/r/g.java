// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.r;

/** Reads a version from a value (null when there is none). */
public interface g<T> {
    String a(T value);
}
