// Stand-in for the Google Mobile Ads SDK (no registry here serves it): see README.md.
// There is no ad server: a load with an ad unit id gets a test ad. Every callback is posted to the
// main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener m_listener;
	private String m_adUnitId;
	private boolean m_loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	public void setAdUnitId(String adUnitId) {
		m_adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		post(() -> {
			if (m_adUnitId == null || m_adUnitId.isEmpty()) {
				if (m_listener != null) m_listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			} else {
				m_loaded = true;
				if (m_listener != null) m_listener.onAdLoaded();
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
			if (m_listener != null) m_listener.onAdOpened();
			if (m_listener != null) m_listener.onAdClosed();
		});
	}

	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
