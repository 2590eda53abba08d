package com.cydevan.rcs.ads;

/**
 * What the game hears of an AdsSdk.
 */
public interface IAdsSdkListener
{
	void onAdReady(boolean ready);

	void onAdShown();

	// rewarded: whether the ad ran through (for a rewarded ad, whether the reward came)
	void onAdHidden(boolean rewarded);

	void onClick();

	void onAdError(AdsSdkConstants error);

	// An error code and message from the network's SDK
	void onAdError(int code, String message);
}
