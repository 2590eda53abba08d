package com.cydevan.rcs.ads;

import com.hyprmx.android.sdk.HyprMXListener;
import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;

/**
 * Everything HyprMXSdk hears of the HyprMX SDK. It is the listener that the SDK's prepare,
 * canShowAd and processActivityResult take.
 */
interface IHyperMXSdkListener extends HyprMXListener
{
	@Override
	void onOfferCancelled(Offer offer);

	@Override
	void onOfferCompleted(Offer offer);

	void onUserOptedOut();

	void onNoContentAvailable();

	void onError(int statusCode, Exception error);

	void onNoOffersAvailable(OffersAvailableResponse response);

	@Override
	void onOffersAvailable(OffersAvailableResponse offersAvailable);

	@Override
	void onCanShowAd(boolean can);
}
