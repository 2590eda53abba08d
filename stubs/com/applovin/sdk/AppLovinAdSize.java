// Stand-in for the AppLovin SDK (an ad service is not rebuilt): see README.md.
package com.applovin.sdk;

public enum AppLovinAdSize {
    INTERSTITIAL
}
