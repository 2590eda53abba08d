/*
 * Adapts AdMob rewarded video to the ads layer for one zone ID, while the single ad object lives
 * in AdMobSdkRewardVideoGlobalListener. load initializes MobileAds and registers this instance
 * with that shared listener, which replays the SDK's rewarded-video events into the callbacks
 * here; they translate each event into an m_listener call. Readiness and showing are asked of the
 * shared listener with m_adUnitId, so this instance counts as ready only while its zone ID is the
 * one loaded there. m_rewardReceived is cleared when an ad opens, set by onRewarded and read when
 * the ad closes.
 */
package com.cydevan.rcs.ads;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cydevan.fusion.Globals;

import java.util.HashMap;

class AdMobSdkRewardVideo extends AdsSdkBase implements RewardedVideoAdListener {
	private final static String TAG = "AdMobSdkRewardVideo";
	private static final String INVALID_CONFIG_ERROR_MESSAGE = "Invalid appId or adUnitId";

	private String m_appId;
	private String m_adUnitId;
	private boolean m_rewardReceived;

	AdMobSdkRewardVideo() {
		m_appId = "";
		m_adUnitId = "";
		m_rewardReceived = false;
	}

	@Override
	void load(HashMap<String, String> params) {
		// Both values are stored even when null, so after a bad config poke and show ask about a
		// null zone ID, which never matches and reads as not ready.
		m_appId = params.get("appId");
		m_adUnitId = params.get("zoneId");

		if (m_appId != null && m_adUnitId != null) {
			MobileAds.initialize(Globals.getActivity().getApplicationContext(), m_appId);
			startLoading(params);
		} else {
			Log.e(TAG, INVALID_CONFIG_ERROR_MESSAGE);
			if (m_listener != null) {
				m_listener.onAdError(AdsSdkConstants.ERROR_INVALID_CONFIG);
				m_listener.onAdReady(false);
			}
		}
	}

	void startLoading(HashMap<String, String> params) {
		// The shared listener refuses when the config is incomplete or a different zone ID is
		// still claimed; either way this reports loading failed and then not ready.
		if (!AdMobSdkRewardVideoGlobalListener.instance().startLoading(params, this)) {
			Log.e(TAG, "Failed to start loading reward video.");
			if (m_listener != null) {
				m_listener.onAdError(AdsSdkConstants.ERROR_LOADING_FAILED);
				m_listener.onAdReady(false);
			}
		}
	}

	@Override
	void poke() {
		if (m_listener != null) {
			boolean ready = AdMobSdkRewardVideoGlobalListener.instance().isReady(m_adUnitId);
			if (!ready) {
				m_listener.onAdError(AdsSdkConstants.ERROR_WATCHDOG);
			}
			m_listener.onAdReady(ready);
		}
	}

	@Override
	void show() {
		// Without a loaded ad for this zone ID nothing is shown, and the listener gets an
		// immediate hide with false.
		if (!AdMobSdkRewardVideoGlobalListener.instance().isReady(m_adUnitId)) {
			if (m_listener != null) {
				m_listener.onAdHidden(false);
			}
			return;
		}
		AdMobSdkRewardVideoGlobalListener.instance().show();
	}

	@Override
	void hide() {
		/* Not implemented here */
	}

	@Override
	void destroy() {
		// Unregistering stops shared events from reaching this instance; the ad object itself
		// stays with the shared listener.
		AdMobSdkRewardVideoGlobalListener.instance().removeListener(this);
		m_appId = "";
		m_adUnitId = "";
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		if (m_listener != null) {
			m_listener.onClick();
		}
	}

	@Override
	public void onRewardedVideoAdClosed() {
		if (m_listener != null) {
			// The hide result is whether onRewarded has reached this instance since the ad opened.
			m_listener.onAdHidden(m_rewardReceived);
		}
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		// The AdMob error code is only logged; the listener gets the generic loading-failed error.
		Log.e(TAG, "Failed to load AdMob rewarded video. Error code: " + errorCode);
		if (m_listener != null) {
			m_listener.onAdError(AdsSdkConstants.ERROR_LOADING_FAILED);
			m_listener.onAdReady(false);
		}
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		if (m_listener != null) {
			m_listener.onAdReady(true);
		}
	}

	@Override
	public void onRewardedVideoAdOpened() {
		// A new ad starts without the reward of an earlier one.
		m_rewardReceived = false;
		if (m_listener != null) {
			m_listener.onAdShown();
		}
	}

	/**
	 * Completion and start events are ignored; only open, reward and close change what is
	 * reported.
	 */
	public void onRewardedVideoCompleted() {}
	@Override
	public void onRewardedVideoStarted() {}

	@Override
	public void onRewarded(RewardItem reward) {
		// Any reward, whatever its type or amount, counts; the flag is read when the ad closes.
		m_rewardReceived = true;
	}
}
