// Stand-in for the AppLovin SDK (an ad service is not rebuilt): see README.md.
// There is no ad server, so only test ads fill. The result is posted to the main thread.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public static final int NO_FILL = 204;

    private final AppLovinSdkSettings m_settings;

    AppLovinAdService(AppLovinSdkSettings settings) {
        m_settings = settings;
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (m_settings.m_testAdsEnabled) {
                listener.adReceived(new AppLovinAd());
            } else {
                listener.failedToReceiveAd(NO_FILL);
            }
        });
    }
}
