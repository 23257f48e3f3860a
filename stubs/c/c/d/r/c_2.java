// Stand-in for Firebase components internals that UiHelpers reaches, under the name it uses: no served package exposes them.
package c.c.d.r;

/** A library version: a the library name, b the version. */
public final class c_2 extends f {
    public final String a;
    public final String b;

    public c_2(String libraryName, String version) {
        this.a = libraryName;
        this.b = version;
    }
}
