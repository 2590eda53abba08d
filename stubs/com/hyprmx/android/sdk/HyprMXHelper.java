// Stand-in for the HyprMX SDK (an ad service is not rebuilt): see README.md.
// The offer screen's result comes back to the app's activity, which hands it to
// processActivityResult.
package com.hyprmx.android.sdk;

import android.app.Activity;
import android.content.Intent;

import com.hyprmx.android.sdk.api.data.Offer;

public class HyprMXHelper {
    static final String ACTION_OFFER = "com.hyprmx.android.sdk.OFFER";
    static final int OFFER_REQUEST_CODE = 0x4858;

    private static HyprMXHelper s_instance;

    public static HyprMXHelper getInstance(Activity activity, String distributorId, String propertyId, String userId,
                                           boolean flag) {
        if (distributorId == null || distributorId.isEmpty() || propertyId == null || propertyId.isEmpty()) {
            throw new IllegalArgumentException("A distributor id and a property id are needed");
        }
        s_instance = new HyprMXHelper();
        return s_instance;
    }

    public static HyprMXHelper getInstance() {
        return s_instance;
    }

    public void setRewards(HyprMXReward[] rewards) {
        // There is no offer server to pay them out.
    }

    public void processActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                      HyprMXListener listener) {
        if (requestCode != OFFER_REQUEST_CODE) return;
        if (resultCode == Activity.RESULT_OK) {
            listener.onOfferCompleted(new Offer());
        } else {
            listener.onOfferCancelled(new Offer());
        }
    }
}
