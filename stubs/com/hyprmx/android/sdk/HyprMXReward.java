// Stand-in for the HyprMX SDK (an ad service is not rebuilt): see README.md.
package com.hyprmx.android.sdk;

public class HyprMXReward {
    public HyprMXReward(int id, float value, int maxQuantity, String title) {
    }
}
