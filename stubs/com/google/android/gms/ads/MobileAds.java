// Stand-in for the Google Mobile Ads SDK (no registry here serves it): see README.md.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	public static void initialize(Context context, String appId) {
		// There is no ad server to set up.
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
