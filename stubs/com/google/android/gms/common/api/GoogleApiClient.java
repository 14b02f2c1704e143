// Stand-in for the sign-in service's client: no network; it keeps the scores submitted to each
// board and the ids of unlocked achievements.
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {

	private final Map<String, List<Integer>> scores = new HashMap<String, List<Integer>>();
	private final Set<String> achievements = new LinkedHashSet<String>();

	/** Scores submitted to the board, in order; empty if none. */
	public List<Integer> getScores(String leaderboardId) {
		return scores.computeIfAbsent(leaderboardId, id -> new ArrayList<Integer>());
	}

	/** Ids of the unlocked achievements. */
	public Set<String> getAchievements() {
		return achievements;
	}
}
