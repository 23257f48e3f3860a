// Stand-in for Google Play Games services, under the name the sources use: Play Games is not served and not rebuilt here.
package c.c.b.a.h;

/** The leaderboards client. */
public interface d_2 {
}
