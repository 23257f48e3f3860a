// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.k;

/** The factory of a fixed value. */
public final class a_2<T> implements q<T> {
    public final T value;

    public a_2(T value) {
        this.value = value;
    }
}
