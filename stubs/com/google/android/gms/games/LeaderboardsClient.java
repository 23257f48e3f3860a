// Stand-in for Google Play Games services (com.google.android.gms.games.LeaderboardsClient): Play Games is not served
// and not rebuilt here. Games.getLeaderboardsClient gives one.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public interface LeaderboardsClient {
    void submitScore(String leaderboardId, long score);

    /** The intent of the all-leaderboards screen. */
    Task<Intent> getAllLeaderboardsIntent();

    /** The intent of one leaderboard's screen. */
    Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan, int collection);
}
