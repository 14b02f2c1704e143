// Stand-in for the sign-in service's games API: scores and unlocked achievements are kept in
// the client; the board and achievement screens are plain Intents naming what to show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static class LeaderboardsApi {

		public void submitScore(GoogleApiClient client, String leaderboardId, int score) {
			client.getScores(leaderboardId).add(score);
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
					.putExtra("leaderboard_id", leaderboardId);
		}
	}

	public static class AchievementsApi {

		public void unlock(GoogleApiClient client, String achievementId) {
			client.getAchievements().add(achievementId);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}
}
