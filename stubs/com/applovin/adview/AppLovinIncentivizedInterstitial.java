// Stand-in for the AppLovin SDK (an ad service is not rebuilt): see README.md.
// An ad is ready once preloaded and no longer once shown; a shown ad stays on screen until
// dismiss().
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {
    private final AppLovinSdk m_sdk;
    private AppLovinAd m_ad;
    private AppLovinAd m_shownAd;
    private AppLovinAdDisplayListener m_displayListener;

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        m_sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial(AppLovinSdk.getInstance(context));
    }

    public void preload(AppLovinAdLoadListener listener) {
        m_sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                m_ad = ad;
                listener.adReceived(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return m_ad != null;
    }

    // rewardListener and playbackListener: the project passes none, so they are not typed here.
    public void show(Activity activity, Object rewardListener, Object playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        if (m_ad == null) return;
        AppLovinAd ad = m_ad;
        m_ad = null;
        m_shownAd = ad;
        m_displayListener = displayListener;
        new Handler(Looper.getMainLooper()).post(() -> displayListener.adDisplayed(ad));
    }

    public void dismiss() {
        AppLovinAd ad = m_shownAd;
        m_shownAd = null;
        if (ad != null) m_displayListener.adHidden(ad);
    }
}
