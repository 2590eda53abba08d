/*
 * Creates ironSource-backed ad objects for interstitial and rewarded-video types and initializes
 * the ironSource SDK in demand-only mode for both units, with a static flag so repeated calls skip
 * initialization.
 */
package com.cydevan.rcs.ads;

import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.cydevan.fusion.Globals;

class IronSrcSdk
{
	private static boolean s_initialized;

	public static AdsSdkBase createSdk(AdsSdk.AdType adType)
	{
		switch(adType)
		{
			case INTERSTITIAL : return new IronSrcSdkInterstitial();
			case REWARDVIDEO : return new IronSrcSdkRewardedVideo();
			// Any other ad type gets no implementation, so callers must handle null.
			default: return null;
		}
	}

	public static void initWithAppId(String appId)
	{
		if (!s_initialized)
		{
			IronSource.initISDemandOnly(Globals.getActivity(), appId, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);
			s_initialized = true;
		}
	}

	// Runs immediately when already on the main thread, otherwise posts to the activity's UI thread
	public static void runOnUiThread(Runnable runnable)
	{
		if (Looper.getMainLooper().getThread() == Thread.currentThread())
			runnable.run();
		else
			Globals.getActivity().runOnUiThread(runnable);
	}
}
