/*
 * Unlike Play Games, the leaderboard intent carries a bestScore extra: the highest score kept for
 * that ID, or null.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Play Games leaderboards, whose server is not rebuilt: best scores stay in memory. */
public class Games
{
    public static class Leaderboards
    {
        private static final Map<String, Long> _bestScores = new HashMap<>();

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score)
        {
            _bestScores.merge(leaderboardId, score, Math::max);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId)
        {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("leaderboardId", leaderboardId)
                .putExtra("bestScore", _bestScores.get(leaderboardId));
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient)
        {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }
}
