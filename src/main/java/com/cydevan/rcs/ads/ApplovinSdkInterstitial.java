/*
 * Loads and shows an AppLovin full-screen interstitial through the shared SDK from ApplovinSdk and
 * passes its events to the m_listener inherited from AdsSdkBase. load requests an ad and keeps it
 * in m_currentAd. poke and show both rely on that field, so a show before any successful load
 * reports a show failure followed by onAdHidden(false). Each show builds a fresh dialog, attaches
 * display and click callbacks, and renders the stored ad. hide and destroy act on that dialog.
 */
package com.cydevan.rcs.ads;

import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.cydevan.fusion.Globals;

import java.util.HashMap;

class ApplovinSdkInterstitial extends AdsSdkBase {
    private static final String TAG = "ApplovinSdkInterstitial";

    /**
     * Created anew by each show that has an ad; hide checks it for null, and destroy detaches its
     * listeners and drops it.
     */
    private AppLovinInterstitialAdDialog m_interstitialAdDialog;
    /**
     * Set only by a successful load and never cleared in this class, so after one success poke and
     * show keep treating an ad as available.
     */
    private AppLovinAd m_currentAd;

    @Override
    void load(HashMap<String, String> params) {
        String zoneId = params.get("zoneId");
        // The null check comes first, so a missing zoneId is skipped. Only the exact value
        // "testing" turns on test ads in the shared SDK settings, and nothing here turns them off.
        if (zoneId != null && zoneId.equals("testing")) {
            ApplovinSdk.getApplovinSdk().getSettings().setTestAdsEnabled(true);
        }

        // zoneId is not passed to the request; the next interstitial-size ad arrives
        // asynchronously through one of the two callbacks below.
        ApplovinSdk.getApplovinSdk().getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad) {
                m_currentAd = ad;
                if (m_listener != null) {
                    m_listener.onAdReady(true);
                }
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                Log.e(TAG, "failed to load Applovin interstitial. code: " + errorCode);
                if (m_listener != null) {
                    m_listener.onAdError(errorCode, AdsSdkConstants.ERROR_LOADING_FAILED.message());
                    // The error is sent before the false ready flag, so the listener learns the
                    // cause first.
                    m_listener.onAdReady(false);
                }
            }
        });
    }

    @Override
    void poke() {
        if (m_listener != null) {
            // Availability is inferred only from a stored ad, not from asking the SDK.
            boolean available = (m_currentAd != null);
            if (!available) {
                m_listener.onAdError(AdsSdkConstants.ERROR_WATCHDOG);
            }
            m_listener.onAdReady(available);
        }
    }

    @Override
    void show() {
        if (m_currentAd == null) {
            if (m_listener != null) {
                m_listener.onAdError(AdsSdkConstants.ERROR_SHOW_FAILED);
                // The listener still gets a hidden event after a failed show, with false marking
                // that nothing was displayed.
                m_listener.onAdHidden(false);
            }
            return;
        }

        m_interstitialAdDialog = AppLovinInterstitialAd.create(ApplovinSdk.getApplovinSdk(), Globals.getActivity());
        m_interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                if (m_listener != null) {
                    m_listener.onAdShown();
                }
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                if (m_listener != null) {
                    // Interstitials have no completion condition, so a normal close always reports
                    // true.
                    m_listener.onAdHidden(true);
                }
            }
        });

        m_interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                if (m_listener != null) {
                    m_listener.onClick();
                }
            }
        });
        m_interstitialAdDialog.showAndRender(m_currentAd);
    }

    @Override
    void hide() {
        // isShowing makes hide a no-op when the dialog is already closed.
        if (m_interstitialAdDialog != null && m_interstitialAdDialog.isShowing()) {
            m_interstitialAdDialog.dismiss();
        }
    }

    @Override
    void destroy() {
        if (m_interstitialAdDialog != null) {
            // Clearing both listeners means later callbacks from this dialog no longer reach
            // m_listener through this object.
            m_interstitialAdDialog.setAdDisplayListener(null);
            m_interstitialAdDialog.setAdClickListener(null);
            m_interstitialAdDialog = null;
        }
    }
}
