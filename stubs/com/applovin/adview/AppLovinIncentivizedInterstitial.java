// Stand-in for the AppLovin SDK (an ad service is not rebuilt): see README.md.
// An ad is ready once preloaded and no longer once shown; a shown ad plays a video of
// VIDEO_LENGTH_MS on the main thread's clock and stays on screen until dismiss().
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {
    static final long VIDEO_LENGTH_MS = 30_000;

    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final AppLovinSdk m_sdk;
    private AppLovinAd m_ad;
    private AppLovinAd m_shownAd;
    private AppLovinAdDisplayListener m_displayListener;
    private AppLovinAdVideoPlaybackListener m_playbackListener;
    private long m_videoStart;
    private Runnable m_videoEnd;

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

    // rewardListener: the project passes none, so it is not typed here.
    public void show(Activity activity, Object rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        if (m_ad == null) return;
        AppLovinAd ad = m_ad;
        m_ad = null;
        m_shownAd = ad;
        m_displayListener = displayListener;
        m_playbackListener = playbackListener;
        m_handler.post(() -> {
            displayListener.adDisplayed(ad);
            if (playbackListener != null) playbackListener.videoPlaybackBegan(ad);
        });
        m_videoStart = SystemClock.uptimeMillis();
        m_videoEnd = () -> endVideo(ad, 100, true);
        m_handler.postDelayed(m_videoEnd, VIDEO_LENGTH_MS);
    }

    private void endVideo(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        m_videoEnd = null;
        if (m_playbackListener != null) m_playbackListener.videoPlaybackEnded(ad, percentViewed, fullyWatched);
    }

    // Closing the ad while its video plays stops the video short.
    public void dismiss() {
        AppLovinAd ad = m_shownAd;
        m_shownAd = null;
        if (ad == null) return;
        if (m_videoEnd != null) {
            m_handler.removeCallbacks(m_videoEnd);
            endVideo(ad, 100.0 * (SystemClock.uptimeMillis() - m_videoStart) / VIDEO_LENGTH_MS, false);
        }
        m_displayListener.adHidden(ad);
    }
}
