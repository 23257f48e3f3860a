// Stand-in for Google Play Games services, under the name the sources use: Play Games is not served and not rebuilt here.
package c.c.b.a.i.h;

import android.content.Intent;

/** The call that gives the intent of one leaderboard's screen (the sources pass -1, unset, for time span and collection). */
public final class h implements c.c.b.a.d.l.n.n {
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    private final String leaderboardId;

    public h(String leaderboardId, int timeSpan, int collection) {
        this.leaderboardId = leaderboardId;
    }

    @Override
    public Object a(c.c.b.a.d.l.c_2 client) throws com.google.android.gms.common.api.ApiException {
        client.account();
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES");
        intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        return intent;
    }
}
