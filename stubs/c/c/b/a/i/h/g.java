// Stand-in for Google Play Games services, under the name the sources use: Play Games is not served and not rebuilt here.
// Submitted scores are kept in memory per leaderboard id, for a test to read.
package c.c.b.a.i.h;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The leaderboards client: f() submits a score, e() runs an intent call (f.a, or h for one leaderboard). */
public class g extends c.c.b.a.d.l.c_2 implements c.c.b.a.h.d_2 {
    /** Every score submitted while signed in, per leaderboard id, in order. */
    public static final Map<String, List<Long>> submittedScores = new HashMap<>();

    public g(Context context, c.c.b.a.h.c_2.a_2 options) {
        super(context, options);
    }

    /** Submits the score; nothing is kept unless the client's account is still signed in. */
    public void f(String leaderboardId, long score) {
        try {
            account();
        } catch (com.google.android.gms.common.api.ApiException notSignedIn) {
            return;
        }
        List<Long> scores = submittedScores.get(leaderboardId);
        if (scores == null) {
            scores = new ArrayList<>();
            submittedScores.put(leaderboardId, scores);
        }
        scores.add(score);
    }

    public com.google.android.gms.tasks.Task<android.content.Intent> e(c.c.b.a.d.l.n.n call) {
        c.c.b.a.d.l.n.p.a_2 builder = c.c.b.a.d.l.n.p.a();
        builder.a = call;
        return c(0, builder.a());
    }
}
