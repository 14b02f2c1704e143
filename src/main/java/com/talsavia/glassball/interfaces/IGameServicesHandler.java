package com.talsavia.glassball.interfaces;

/**
 * Game services (sign-in, leaderboard, achievements) that the game reaches through FrameworkGame.
 */
public interface IGameServicesHandler {

	public boolean getSignedInGPGS();

	public void loginGPGS();

	public void logoutGPGS();

	public void submitScoreGPGS(int score);

	public void unlockAchievementGPGS(String achievementId);

	public void getLeaderboardGPGS();

	public void getAchievementsGPGS();

	public boolean getActivityGPGS();
}
