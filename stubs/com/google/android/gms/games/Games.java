// Stand-in for Google Play Games services (com.google.android.gms.games.Games): Play Games is not served and not
// rebuilt here. A client's calls run at once against its account and fail with status 4 (sign-in required) once that
// account is no longer signed in. Submitted scores are kept in memory per leaderboard id, for a test to read.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Games {
    /** Every score submitted while signed in, per leaderboard id, in order. */
    public static final Map<String, List<Long>> submittedScores = new HashMap<>();

    /** The extra of a leaderboard screen's intent that carries the leaderboard id. */
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new Client(context, Preconditions.checkNotNull(account, "GoogleSignInAccount must not be null"));
    }

    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new Client(context, Preconditions.checkNotNull(account, "GoogleSignInAccount must not be null"));
    }

    private static final class Client implements LeaderboardsClient, PlayersClient {
        private final Context context;
        private final GoogleSignInAccount account;

        Client(Context context, GoogleSignInAccount account) {
            this.context = context;
            this.account = account;
        }

        /** True while the client's account is still signed in. */
        private boolean signedIn() {
            return GoogleSignIn.getLastSignedInAccount(context) != null;
        }

        /** The failed task of a call made once the account is signed out: 4 (sign-in required). */
        private static <T> Task<T> signInRequired() {
            return Tasks.forException(new ApiException(new Status(4, "SIGN_IN_REQUIRED")));
        }

        /** Keeps the score; nothing is kept unless the client's account is still signed in. */
        @Override
        public void submitScore(String leaderboardId, long score) {
            if (signedIn()) {
                submittedScores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
            }
        }

        @Override
        public Task<Intent> getAllLeaderboardsIntent() {
            if (!signedIn()) {
                return signInRequired();
            }
            return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
        }

        /** The time span and collection (-1 when unset) are not kept. */
        @Override
        public Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan, int collection) {
            if (!signedIn()) {
                return signInRequired();
            }
            Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES");
            intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
            return Tasks.forResult(intent);
        }

        /** The current player has the signed-in account's display name. */
        @Override
        public Task<Player> getCurrentPlayer() {
            if (!signedIn()) {
                return signInRequired();
            }
            return Tasks.forResult(new Player() {
                @Override
                public String getDisplayName() {
                    return account.getDisplayName();
                }
            });
        }
    }
}
