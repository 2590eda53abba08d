// Stand-in for the Google Mobile Ads SDK (no registry here serves it): see README.md.
// There is no ad server: a load with an ad unit id gets a test ad, and a shown ad plays through to
// its reward. Every callback is posted to the main thread.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private RewardedVideoAdListener m_listener;
	private boolean m_loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		m_listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		post(() -> {
			if (adUnitId == null || adUnitId.isEmpty()) {
				m_listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			} else {
				m_loaded = true;
				m_listener.onRewardedVideoAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return m_loaded;
	}

	public void show() {
		if (!m_loaded) return;
		m_loaded = false;
		post(() -> {
			m_listener.onRewardedVideoAdOpened();
			m_listener.onRewardedVideoStarted();
			m_listener.onRewarded(new RewardItem());
			m_listener.onRewardedVideoAdClosed();
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
