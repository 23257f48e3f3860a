// Stand-in for Google Play Games services (com.google.android.gms.games.Player): Play Games is not served and not
// rebuilt here.
package com.google.android.gms.games;

public interface Player {
    String getDisplayName();
}
