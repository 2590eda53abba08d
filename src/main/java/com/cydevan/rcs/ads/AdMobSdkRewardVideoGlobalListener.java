/*
 * Keeps the one AdMob rewarded video object for the process, created on the first instance() call
 * from the activity in Globals, and stands as that object's only SDK listener. startLoading lets
 * one zone ID at a time claim the ad, recorded in m_currentId, and adds the caller to m_listeners;
 * each SDK event is then replayed to those listeners in the order they were added. Close and load
 * failure clear m_currentId, which is what lets a different zone ID start loading afterwards.
 * isReady answers true only for the claimed zone ID while the ad is loaded.
 */
package com.cydevan.rcs.ads;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cydevan.fusion.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/* Singleton that owns the single AdMob rewarded video instance and forwards
 * its events to every registered listener.
 */
class AdMobSdkRewardVideoGlobalListener implements RewardedVideoAdListener {
	/**
	 * Events carry no ad unit id. Every registered listener gets every event, whichever one
	 * started the load; only listeners that loaded the current zone ID stay registered.
	 */
	private final static String TAG = "AdMobSdkRewardVideoGlobalListener";

	/**
	 * Callers of startLoading in registration order, with no duplicates; removeListener takes them
	 * out.
	 */
	private List<RewardedVideoAdListener> m_listeners;
	private RewardedVideoAd m_ad;
	/**
	 * The zone ID that owns the ad; the empty string means no zone has claimed it.
	 */
	private String m_currentId;

	private static AdMobSdkRewardVideoGlobalListener s_instance;

	/**
	 * Built lazily, so the constructor runs, and uses Globals.getActivity(), only on the first
	 * call.
	 */
	public static AdMobSdkRewardVideoGlobalListener instance() {
		if (s_instance == null) {
			s_instance = new AdMobSdkRewardVideoGlobalListener();
		}
		return s_instance;
	}

	private AdMobSdkRewardVideoGlobalListener() {
		m_currentId = "";
		m_listeners = new ArrayList<RewardedVideoAdListener>();
		m_ad = MobileAds.getRewardedVideoAdInstance(Globals.getActivity());
		// With the singleton as the ad's listener, every SDK event passes through the forwarding
		// methods below.
		m_ad.setRewardedVideoAdListener(this);
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		for (RewardedVideoAdListener listener : m_listeners) {
			listener.onRewardedVideoAdLeftApplication();
		}
	}

	@Override
	public void onRewardedVideoAdClosed() {
		for (RewardedVideoAdListener listener : m_listeners) {
			listener.onRewardedVideoAdClosed();
		}
		// Cleared after forwarding, so listeners handle the close while the zone is still claimed,
		// and the next load may use any zone ID.
		m_currentId = "";
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		for (RewardedVideoAdListener listener : m_listeners) {
			listener.onRewardedVideoAdFailedToLoad(errorCode);
		}
		// As with close, a failed load frees the zone for any ID.
		m_currentId = "";
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		for (RewardedVideoAdListener listener : m_listeners) {
			listener.onRewardedVideoAdLoaded();
		}
	}

	@Override
	public void onRewardedVideoAdOpened() {
		for (RewardedVideoAdListener listener : m_listeners) {
			listener.onRewardedVideoAdOpened();
		}
	}

	/**
	 * Completion is not forwarded to listeners.
	 */
	public void onRewardedVideoCompleted() {
	}

	@Override
	public void onRewarded(RewardItem reward) {
		for (RewardedVideoAdListener listener : m_listeners) {
			listener.onRewarded(reward);
		}
	}

	@Override
	public void onRewardedVideoStarted() {
		for (RewardedVideoAdListener listener : m_listeners) {
			listener.onRewardedVideoStarted();
		}
	}

	boolean startLoading(HashMap<String, String> params, RewardedVideoAdListener listener) {
		String appId = params.get("appId");
		String adUnitId = params.get("zoneId");
		Log.d(TAG, "appId = " + appId);
		Log.d(TAG, "adUnitID = " + adUnitId);
		// Nothing changes on bad input: no listener is added and m_currentId stays as it was.
		if (appId == null || adUnitId == null) {
			Log.e(TAG, "Invalid appId or adUnitId");
			return false;
		}


		// Only one zone ID can be loading at a time.
		if (m_currentId.length() > 0 && !m_currentId.equals(adUnitId)) {
			Log.e(TAG, "Failed to start loading rewarded video. Already loading with other zone ID. "
					+ "Current ID: " + m_currentId + ". New ID: " + adUnitId);
			return false;
		}

		// Listeners left from another zone ID's load would take this load's events as their own.
		if (!m_currentId.equals(adUnitId)) {
			m_listeners.clear();
		}

		// Only the exact string "true" turns COPPA on.
		String coppaEnabledValue = params.get("coppaEnabled");
		boolean coppaEnabled = (coppaEnabledValue != null) && coppaEnabledValue.equals("true");
		final AdRequest adRequest = AdMobSdk.createRequest(adUnitId, coppaEnabled);

		// A request for the zone already claimed loads again rather than reusing the current load.
		m_ad.loadAd(adUnitId, adRequest);

		// The contains check keeps a caller from receiving each event twice when it loads again.
		if (!m_listeners.contains(listener)) {
			m_listeners.add(listener);
		}

		// The claim is recorded only after loadAd has been called.
		m_currentId = adUnitId;

		return true;
	}

	public boolean isReady(String id) {
		// For example, with "A" claimed, isReady("B") is false even when the ad has loaded, and
		// isReady("A") is whatever the ad reports.
		if (!m_currentId.equals(id)) {
			return false;
		}
		return m_ad.isLoaded();
	}

	public void removeListener(RewardedVideoAdListener listener) {
		m_listeners.remove(listener);
	}

	public void show() {
		// Calling show before the ad has loaded does nothing and sends no event.
		if (m_ad.isLoaded()) {
			m_ad.show();
		}
	}
}
