// Stand-in for the HyprMX SDK (an ad service is not rebuilt): see README.md.
package com.hyprmx.android.sdk;

import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;

// What prepare, canShowAd and processActivityResult report to.
public interface HyprMXListener {
    void onOffersAvailable(OffersAvailableResponse offersAvailable);

    void onCanShowAd(boolean can);

    void onOfferCompleted(Offer offer);

    void onOfferCancelled(Offer offer);
}
