// Stand-in for the AppLovin SDK (an ad service is not rebuilt): see README.md.
// A shown ad stays on screen until dismiss().
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener m_displayListener;
    private AppLovinAd m_shownAd;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        m_displayListener = listener;
    }

    // Nobody taps the ad here, so no click is ever reported.
    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void showAndRender(AppLovinAd ad) {
        m_shownAd = ad;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (m_displayListener != null) m_displayListener.adDisplayed(ad);
        });
    }

    public boolean isShowing() {
        return m_shownAd != null;
    }

    public void dismiss() {
        AppLovinAd ad = m_shownAd;
        m_shownAd = null;
        if (ad != null && m_displayListener != null) m_displayListener.adHidden(ad);
    }
}
