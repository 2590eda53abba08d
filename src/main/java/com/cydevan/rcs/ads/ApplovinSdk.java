package com.cydevan.rcs.ads;

import com.applovin.sdk.AppLovinSdk;
import com.cydevan.fusion.Globals;

/**
 * Creates the AppLovin adapters and hands them the SDK of the running activity.
 */
class ApplovinSdk {
    public static AdsSdkBase createSdk(AdsSdk.AdType adType) {
        switch (adType) {
            case INTERSTITIAL: return new ApplovinSdkInterstitial();
            case REWARDVIDEO: return new ApplovinSdkRewardVideo();
            // Other ad types return null, so callers must check.
            default: return null;
        }
    }

    static AppLovinSdk getApplovinSdk() {
        return AppLovinSdk.getInstance(Globals.getActivity());
    }
}
