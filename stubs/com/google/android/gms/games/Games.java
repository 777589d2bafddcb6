// Stand-in for Play games' leaderboards: the games service is not rebuilt here. Each leaderboard
// keeps its best score in the client's preferences; its intent is the leaderboard screen naming the
// board and that score.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class Games {
    public static final Leaderboards i = new Leaderboards();

    public static final class Leaderboards {
        private static SharedPreferences best(Context client) {
            return client.getSharedPreferences("leaderboards", Context.MODE_PRIVATE);
        }

        public void submitScore(Context client, String leaderboardId, long score) {
            if (score > best(client).getLong(leaderboardId, Long.MIN_VALUE)) {
                best(client).edit().putLong(leaderboardId, score).apply();
            }
        }

        public Intent getLeaderboardIntent(Context client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                    .putExtra("leaderboardId", leaderboardId)
                    .putExtra("score", best(client).getLong(leaderboardId, 0));
        }
    }
}
