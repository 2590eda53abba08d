// Stand-in for the HyprMX SDK (an ad service is not rebuilt): see README.md.
// An offer is always available. Answers are posted to the main thread.
package com.hyprmx.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;

public class HyprMXPresentation {
    public void prepare(HyprMXListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onOffersAvailable(new OffersAvailableResponse()));
    }

    public void canShowAd(HyprMXListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCanShowAd(true));
    }

    // Starts the offer screen. Its result goes to HyprMXHelper.processActivityResult.
    public void show(Activity activity) {
        activity.startActivityForResult(new Intent(HyprMXHelper.ACTION_OFFER), HyprMXHelper.OFFER_REQUEST_CODE);
    }
}
