// Stand-in for Google Play Games services, under the name the sources use: Play Games is not served and not rebuilt here.
package c.c.b.a.h;

/** A player; u() is the display name. */
public class e {
    private final String displayName;

    public e(String displayName) {
        this.displayName = displayName;
    }

    public String u() {
        return displayName;
    }
}
