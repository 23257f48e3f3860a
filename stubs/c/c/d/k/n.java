// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.k;

/** A component container: a() gets the instance of an interface. */
public interface n {
    <T> T a(Class<T> anInterface);
}
