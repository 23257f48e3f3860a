// Stand-in for Google Play Games services (com.google.android.gms.games.PlayersClient): Play Games is not served and
// not rebuilt here. Games.getPlayersClient gives one.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public interface PlayersClient {
    Task<Player> getCurrentPlayer();
}
