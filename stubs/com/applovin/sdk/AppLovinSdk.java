// Stand-in for the AppLovin SDK (an ad service is not rebuilt): see README.md.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk s_instance;

    private final AppLovinSdkSettings m_settings = new AppLovinSdkSettings();
    private final AppLovinAdService m_adService = new AppLovinAdService(m_settings);

    // One SDK for the whole app.
    public static AppLovinSdk getInstance(Context context) {
        if (s_instance == null) {
            s_instance = new AppLovinSdk();
        }
        return s_instance;
    }

    public AppLovinSdkSettings getSettings() {
        return m_settings;
    }

    public AppLovinAdService getAdService() {
        return m_adService;
    }
}
