package com.cydevan.rcs.ads;

import com.google.android.gms.ads.AdRequest;

/**
 * Creates the AdMob adapters and the requests they load with.
 */
class AdMobSdk {
	public static AdsSdkBase createSdk(AdsSdk.AdType adType) {
		switch (adType) {
			case INTERSTITIAL: return new AdMobSdkInterstitial();
			case REWARDVIDEO: return new AdMobSdkRewardVideo();
			// Other ad types return null, so callers must check.
			default: return null;
		}
	}

	/**
	 * The request for one ad unit. With coppaEnabled the ad is asked for as child-directed.
	 */
	static AdRequest createRequest(String adUnitId, boolean coppaEnabled) {
		return new AdRequest.Builder()
				.tagForChildDirectedTreatment(coppaEnabled)
				.build();
	}
}
