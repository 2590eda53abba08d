/*
 * Adapts an ironSource demand-only interstitial, whose instance ID is the zone ID, to the ads
 * layer. All objects of this class share one static SdkListener registered once with IronSource;
 * it runs each SDK callback through IronSrcSdk.runOnUiThread and hands it to every registered
 * object, and each object drops events carrying an instance ID other than its own. m_presented
 * marks a show in progress and m_completed a finished one, so ready, open, click and close events
 * reach m_listener only in the state they belong to. load has to come first, since it sets
 * m_instanceId and registers the object.
 */
package com.cydevan.rcs.ads;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.cydevan.fusion.Globals;

import java.util.HashMap;
import java.util.HashSet;

class IronSrcSdkInterstitial extends AdsSdkBase implements ISDemandOnlyInterstitialListener {
	private static final String TAG = "IronSrcSdkInterstitial";
	private static final boolean DEBUG = false;

	private String m_instanceId;
	/**
	 * Set by show, cleared when the shown ad closes or fails to show.
	 */
	private boolean m_presented = false;
	/**
	 * Set when a shown ad closes; later ready events are then ignored until load clears it.
	 */
	private boolean m_completed = false;
	/**
	 * Static, so one forwarder serves every object of this class.
	 */
	private static SdkListener s_listener = null;

	@Override
	void load(HashMap<String, String> params) {
		String appId = params.get("appId");
		m_instanceId = params.get("zoneId");
		// Null or empty values both count as invalid; nothing is registered or loaded then.
		if (appId == null || appId.isEmpty() || m_instanceId == null || m_instanceId.isEmpty()) {
			if (m_listener != null) {
				m_listener.onAdError(AdsSdkConstants.ERROR_INVALID_CONFIG);
				m_listener.onAdReady(false);
			}
			return;
		}
		// Cleared so that ready events for this new load reach the listener again.
		m_completed = false;

		// IronSource gets the shared forwarder only once; later loads just add themselves, and the
		// HashSet keeps one entry per object.
		if (s_listener == null) {
			s_listener = new SdkListener();
			IronSource.setISDemandOnlyInterstitialListener(s_listener);
		}
		s_listener.addListener(this);
		IronSrcSdk.initWithAppId(appId);

		// An ad already loaded for this instance ID is reported ready at once, without a new load.
		if (IronSource.isISDemandOnlyInterstitialReady(m_instanceId)) {
			if (m_listener != null) {
				m_listener.onAdReady(true);
			}
		} else {
			IronSource.loadISDemandOnlyInterstitial(m_instanceId);
		}
	}

	@Override
	void poke() {
		if (m_listener != null) {
			boolean ready = IronSource.isISDemandOnlyInterstitialReady(m_instanceId);
			if (!ready) {
				m_listener.onAdError(AdsSdkConstants.ERROR_WATCHDOG);
			}
			m_listener.onAdReady(ready);
		}
	}

	@Override
	void show() {
		// Unlike a failed show, showing with no ready ad reports not ready rather than a hide, and
		// m_presented stays false.
		if (IronSource.isISDemandOnlyInterstitialReady(m_instanceId)) {
			m_presented = true;
			IronSource.showISDemandOnlyInterstitial(m_instanceId);
		} else if (m_listener != null) {
			m_listener.onAdReady(false);
		}
	}

	@Override
	void hide() {
		/* Not Implemented */
	}

	@Override
	void onResume() {
		// Activity lifecycle calls are passed through to IronSource with the activity from
		// Globals.
		IronSource.onResume(Globals.getActivity());
	}

	@Override
	void onPause() {
		IronSource.onPause(Globals.getActivity());
	}

	@Override
	void destroy() {
		// Only this object stops receiving events; the shared forwarder stays registered with
		// IronSource.
		if (s_listener != null) {
			s_listener.removeListener(this);
		}
	}

	@Override
	public void onInterstitialAdReady(String instanceId) {
		// Events for other instance IDs belong to other objects sharing the forwarder.
		if (!instanceId.equals(m_instanceId)) {
			return;
		}
		// For example, after a shown ad closes m_completed is true, so a ready event that follows
		// is dropped until the next load.
		if (m_listener != null && !m_presented && !m_completed) {
			m_listener.onAdReady(true);
		}
	}

	@Override
	public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
		if (!instanceId.equals(m_instanceId)) {
			return;
		}
		if (m_listener != null) {
			// The SDK's own error code and message go to the listener, not a generic loading
			// error.
			m_listener.onAdError(error.getErrorCode(), error.getErrorMessage());
			m_listener.onAdReady(false);
		}
	}

	@Override
	public void onInterstitialAdOpened(String instanceId) {
		if (!instanceId.equals(m_instanceId)) {
			return;
		}
		if (m_presented && m_listener != null) {
			m_listener.onAdShown();
		}
	}

	@Override
	public void onInterstitialAdClosed(String instanceId) {
		if (!instanceId.equals(m_instanceId)) {
			return;
		}
		// A close after our show is a finished ad, reported as hidden with true; a close with no
		// show in progress only reports not ready.
		if (m_presented) {
			m_presented = false;
			m_completed = true;
			if (m_listener != null) {
				m_listener.onAdHidden(true);
			}
		} else if (m_listener != null) {
			m_listener.onAdReady(false);
		}
	}

	@Override
	public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
		if (!instanceId.equals(m_instanceId)) {
			return;
		}
		// A show failure reports hidden with false and leaves m_completed false, so a later ready
		// event is still passed on.
		if (m_presented) {
			m_presented = false;
			m_completed = false;
			if (m_listener != null) {
				m_listener.onAdHidden(false);
			}
		} else if (m_listener != null) {
			m_listener.onAdReady(false);
		}
	}

	@Override
	public void onInterstitialAdClicked(String instanceId) {
		if (!instanceId.equals(m_instanceId)) {
			return;
		}
		// Clicks count only while our own show is in progress.
		if (m_presented && m_listener != null) {
			m_listener.onClick();
		}
	}

	class SdkListener implements ISDemandOnlyInterstitialListener {
		/**
		 * Being a HashSet, the order in which objects receive an event is not fixed.
		 */
		private HashSet<ISDemandOnlyInterstitialListener> m_listeners = new HashSet<>();

		void addListener(ISDemandOnlyInterstitialListener listener) {
			m_listeners.add(listener);
		}

		void removeListener(ISDemandOnlyInterstitialListener listener) {
			m_listeners.remove(listener);
		}

		@Override
		public void onInterstitialAdReady(String instanceId) {
			// Delivery happens inside the Runnable handed to IronSrcSdk.runOnUiThread, not in the
			// SDK's call itself; each of the callbacks below does the same.
			IronSrcSdk.runOnUiThread(() -> {
				for (ISDemandOnlyInterstitialListener listener : m_listeners) {
					listener.onInterstitialAdReady(instanceId);
				}
			});
		}

		@Override
		public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
			IronSrcSdk.runOnUiThread(() -> {
				for (ISDemandOnlyInterstitialListener listener : m_listeners) {
					listener.onInterstitialAdLoadFailed(instanceId, error);
				}
			});
		}

		@Override
		public void onInterstitialAdOpened(String instanceId) {
			IronSrcSdk.runOnUiThread(() -> {
				for (ISDemandOnlyInterstitialListener listener : m_listeners) {
					listener.onInterstitialAdOpened(instanceId);
				}
			});
		}

		@Override
		public void onInterstitialAdClosed(String instanceId) {
			IronSrcSdk.runOnUiThread(() -> {
				for (ISDemandOnlyInterstitialListener listener : m_listeners) {
					listener.onInterstitialAdClosed(instanceId);
				}
			});
		}

		@Override
		public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
			IronSrcSdk.runOnUiThread(() -> {
				for (ISDemandOnlyInterstitialListener listener : m_listeners) {
					listener.onInterstitialAdShowFailed(instanceId, error);
				}
			});
		}

		@Override
		public void onInterstitialAdClicked(String instanceId) {
			IronSrcSdk.runOnUiThread(() -> {
				for (ISDemandOnlyInterstitialListener listener : m_listeners) {
					listener.onInterstitialAdClicked(instanceId);
				}
			});
		}
	}
}
