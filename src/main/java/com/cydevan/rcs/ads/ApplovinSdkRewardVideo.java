/*
 * Loads and shows an AppLovin incentivized interstitial and reports its events to the m_listener
 * inherited from AdsSdkBase. load creates a new incentivized object for the current activity and
 * preloads it. poke and show ask that object whether an ad is ready instead of keeping the ad
 * themselves, and both dereference it, so load must run before either. During show, the playback
 * callback records in m_fullyWatched whether the video ran to its end, and the display callback
 * passes that flag to onAdHidden when the ad closes.
 */
package com.cydevan.rcs.ads;

import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.cydevan.fusion.Globals;

import java.util.HashMap;

class ApplovinSdkRewardVideo extends AdsSdkBase {
    private static final String TAG = "ApplovinSdkRewardVideo";

    /**
     * Each load creates a new instance, and poke, show and hide then use that one.
     */
    private AppLovinIncentivizedInterstitial m_incentivizedInterstitial;
    /**
     * Written by the playback callback and read by the display callback of the same show.
     */
    private boolean m_fullyWatched;

    @Override
    void load(HashMap<String, String> params) {
        Log.e(TAG, "Rewarded Video - loading");

        String zoneId = params.get("zoneId");
        if (zoneId != null && zoneId.equals("testing")) {
            ApplovinSdk.getApplovinSdk().getSettings().setTestAdsEnabled(true);
        }

        // Bound to the activity current at load time, while show passes the activity current at
        // show time.
        m_incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(Globals.getActivity());

        m_incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (m_listener != null) {
                    m_listener.onAdReady(true);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.e(TAG, "Rewarded video failed to load with error code " + errorCode);
                if (m_listener != null) {
                    m_listener.onAdError(errorCode, AdsSdkConstants.ERROR_LOADING_FAILED.message());
                    // The error is sent before the false ready flag, matching the interstitial's
                    // order.
                    m_listener.onAdReady(false);
                }
            }
        });
    }

    @Override
    void poke() {
        if (m_listener != null) {
            // Readiness comes from the SDK object itself; no ad reference is stored here.
            boolean available = m_incentivizedInterstitial.isAdReadyToDisplay();
            if (!available) {
                m_listener.onAdError(AdsSdkConstants.ERROR_WATCHDOG);
            }
            m_listener.onAdReady(available);
        }
    }

    @Override
    void show() {
        if (!m_incentivizedInterstitial.isAdReadyToDisplay()) {
            if (m_listener != null) {
                m_listener.onAdError(AdsSdkConstants.ERROR_SHOW_FAILED);
                // The listener still receives a hidden event, with false marking that no video was
                // watched.
                m_listener.onAdHidden(false);
            }
            return;
        }

        // This reset keeps an earlier show's result from leaking into this one. If playback never
        // reports its end, hide reports false.
        m_fullyWatched = false;
        AppLovinAdVideoPlaybackListener playbackListener = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad) {
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                // Only the SDK's own flag counts. For example, videoPlaybackEnded with
                // percentViewed 40 and fullyWatched false leads to onAdHidden(false), and
                // percentViewed is ignored.
                m_fullyWatched = fullyWatched;
            }
        };

        AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                if (m_listener != null) {
                    m_listener.onAdShown();
                }
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                if (m_listener != null) {
                    // This is whatever m_fullyWatched holds at hide time, so it is true only if
                    // videoPlaybackEnded ran with fullyWatched true before the ad was hidden.
                    m_listener.onAdHidden(m_fullyWatched);
                }
            }
        };

        AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                if (m_listener != null) {
                    m_listener.onClick();
                }
            }
        };

        // The reward listener is left unset: hide reports whether the video was watched to its end.
        m_incentivizedInterstitial.show(Globals.getActivity(), null, playbackListener, displayListener, adClickListener);
    }

    @Override
    void hide() {
        if (m_incentivizedInterstitial != null) {
            // The null check covers hide being called before any load.
            m_incentivizedInterstitial.dismiss();
        }
    }

    @Override
    void destroy() {

    }
}
