// Stand-in for the AppLovin SDK (an ad service is not rebuilt): see README.md.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    boolean m_testAdsEnabled;

    public void setTestAdsEnabled(boolean enabled) {
        m_testAdsEnabled = enabled;
    }
}
