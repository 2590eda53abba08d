/*
 * Wraps one AdMob interstitial for the ads layer: load initializes MobileAds and starts a load,
 * poke reports whether that ad has loaded, show plays it, and destroy detaches it. Results reach
 * m_listener, inherited from AdsSdkBase, both straight from these methods and through the
 * AdListener attached to each new InterstitialAd. Every load creates a fresh InterstitialAd, so
 * poke and show look only at the latest one, and after destroy both report not ready until load
 * runs again.
 */
package com.cydevan.rcs.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.cydevan.fusion.Globals;

import java.util.HashMap;

class AdMobSdkInterstitial extends AdsSdkBase {
	private final static String TAG = "AdMobSdkInterstitial";
	private static final String INVALID_CONFIG_ERROR_MESSAGE = "Invalid appId or adUnitId";

	private InterstitialAd m_interstitial;

	AdMobSdkInterstitial() {
		m_interstitial = null;
	}

	@Override
	void load(HashMap<String, String> params) {
		String appId = params.get("appId");
		String adUnitId = params.get("zoneId");
		// Both appId and zoneId must be present; with either missing, nothing is loaded and the
		// listener gets an invalid-config error followed by not ready.
		if (appId != null && adUnitId != null) {
			MobileAds.initialize(Globals.getActivity().getApplicationContext(), appId);
			startLoading(adUnitId, params.get("coppaEnabled"));
		} else {
			Log.e(TAG, INVALID_CONFIG_ERROR_MESSAGE);
			if (m_listener != null) {
				m_listener.onAdError(AdsSdkConstants.ERROR_INVALID_CONFIG);
				m_listener.onAdReady(false);
			}
		}
	}

	void startLoading(String adUnitId, String coppaEnabledValue) {
		// Only the exact string "true" turns COPPA on; null, "TRUE" or "1" leave it off.
		boolean coppaEnabled = (coppaEnabledValue != null) && coppaEnabledValue.equals("true");
		m_interstitial = new InterstitialAd(Globals.getActivity());
		// The listener is attached before loadAd so that events from this load reach m_listener.
		setupListener();
		m_interstitial.setAdUnitId(adUnitId);
		final AdRequest adRequest = AdMobSdk.createRequest(adUnitId, coppaEnabled);
		m_interstitial.loadAd(adRequest);
	}

	@Override
	void poke() {
		if (m_listener != null) {
			boolean ready = false;
			// With no ad yet, or one still loading, the watchdog error is sent before
			// onAdReady(false); a loaded ad gives only onAdReady(true).
			if (m_interstitial != null && m_interstitial.isLoaded()) {
				ready = true;
			}
			if (!ready) {
				m_listener.onAdError(AdsSdkConstants.ERROR_WATCHDOG);
			}
			m_listener.onAdReady(ready);
		}
	}

	@Override
	void show() {
		// Without a loaded ad nothing is shown, and the listener gets an immediate hide with
		// false.
		if (m_interstitial == null || !m_interstitial.isLoaded()) {
			if (m_listener != null) {
				m_listener.onAdHidden(false);
			}
			return;
		}
		m_interstitial.show();
	}

	@Override
	void hide() {
		/* Not implemented here */
	}

	@Override
	void destroy() {
		if (m_interstitial != null) {
			// Detaching the listener keeps late events from this ad from reaching m_listener after
			// destroy.
			m_interstitial.setAdListener(null);
			m_interstitial = null;
		}
	}

	private void setupListener() {
		m_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				if (m_listener != null) {
					m_listener.onAdHidden(true);
				}
			}

			@Override
			public void onAdFailedToLoad(int error) {
				// The AdMob error code is only logged; the listener gets the generic
				// loading-failed error.
				Log.e(TAG, "failed to load AdMob interstitial. code: " + error);
				if (m_listener != null) {
					m_listener.onAdError(AdsSdkConstants.ERROR_LOADING_FAILED);
					m_listener.onAdReady(false);
				}
			}

			@Override
			public void onAdLoaded() {
				if (m_listener != null) {
					m_listener.onAdReady(true);
				}
			}

			@Override
			public void onAdOpened() {
				if (m_listener != null) {
					m_listener.onAdShown();
				}
			}

			@Override
			public void onAdLeftApplication() {
				if (m_listener != null) {
					m_listener.onClick();
				}
			}
		});
	}
}
