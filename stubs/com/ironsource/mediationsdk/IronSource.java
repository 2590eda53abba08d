// Stand-in for the ironSource mediation SDK (an ad service is not rebuilt): see README.md.
// Demand-only ads are kept per instance id. A load makes the instance ready; a show plays it
// through and it is no longer ready. Every callback is posted to the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL
    }

    private static ISDemandOnlyInterstitialListener s_interstitialListener;
    private static ISDemandOnlyRewardedVideoListener s_rewardedVideoListener;
    private static final Set<String> s_readyInterstitials = new HashSet<>();
    private static final Set<String> s_readyRewardedVideos = new HashSet<>();

    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        // There is no ad server to set up.
    }

    /**
     * Both lifecycle calls are empty in this stub, while the real SDK requires them to follow the
     * activity's resume and pause.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        s_interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        s_rewardedVideoListener = listener;
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return s_readyInterstitials.contains(instanceId);
    }

    /**
     * Any instance id, even an unknown one, becomes ready, and onInterstitialAdLoadFailed is never
     * called; the real SDK fetches an ad and can report a failed load.
     */
    public static void loadISDemandOnlyInterstitial(String instanceId) {
        post(() -> {
            s_readyInterstitials.add(instanceId);
            s_interstitialListener.onInterstitialAdReady(instanceId);
        });
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        if (!s_readyInterstitials.remove(instanceId)) return;
        post(() -> {
            s_interstitialListener.onInterstitialAdOpened(instanceId);
            s_interstitialListener.onInterstitialAdClosed(instanceId);
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return s_readyRewardedVideos.contains(instanceId);
    }

    /**
     * Like the interstitial load, this never reports onRewardedVideoAdLoadFailed.
     */
    public static void loadISDemandOnlyRewardedVideo(String instanceId) {
        post(() -> {
            s_readyRewardedVideos.add(instanceId);
            s_rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
        });
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        if (!s_readyRewardedVideos.remove(instanceId)) return;
        post(() -> {
            s_rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
            s_rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
            s_rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
