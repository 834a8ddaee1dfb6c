/*
 * Stand-in for the ad SDK's points callback, which cannot be had: only the members the app calls.
 */
package com.yjfsdk.advertSdk;

public interface UpdateScordNotifier {
	public void updateScoreSuccess(int type, int currentScore, int changeScore);

	public void updateScoreFailed(int type, String error);
}
