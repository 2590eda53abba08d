// Stand-in for the AppLovin SDK (an ad service is not rebuilt): see README.md.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
