// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.r;

/** A library's name and version. */
public abstract class f {
}
