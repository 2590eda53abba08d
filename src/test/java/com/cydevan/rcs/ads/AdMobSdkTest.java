/*
 * Drives the AdMob adapters through AdsSdk and checks the exact event lines each step produces,
 * with Events.take() running the main looper first so posted callbacks arrive. Rewarded-video
 * instances share one ad, so tests close what they open.
 */
package com.cydevan.rcs.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class AdMobSdkTest extends AdsTestBase
{
	@Test
	public void interstitialLoadsAndShows()
	{
		Events events = new Events();
		AdsSdk sdk = new AdsSdk("admob", AdsSdk.AdType.INTERSTITIAL, events);
		sdk.load(params("appId", "app1", "zoneId", "unit1", "coppaEnabled", "true"));
		assertEquals(List.of("ready true"), events.take());
		sdk.show();
		assertEquals(List.of("shown", "hidden true"), events.take());
		sdk.destroy();
	}

	@Test
	public void interstitialWithoutAnAd()
	{
		Events events = new Events();
		AdsSdk sdk = new AdsSdk("admob", AdsSdk.AdType.INTERSTITIAL, events);
		// No zoneId: the load is expected to fail at once with ERROR_INVALID_CONFIG, then report
		// not ready.
		sdk.load(params("appId", "app1"));
		assertEquals(List.of("error ERROR_INVALID_CONFIG", "ready false"), events.take());
		// poke with nothing loaded is expected to report ERROR_WATCHDOG and not ready again.
		sdk.poke();
		assertEquals(List.of("error ERROR_WATCHDOG", "ready false"), events.take());
		// Showing with no ad skips "shown" and reports a hidden ad without reward.
		sdk.show();
		assertEquals(List.of("hidden false"), events.take());
	}

	@Test
	public void rewardedVideoLoadsAndShows()
	{
		Events events = new Events();
		AdsSdk sdk = new AdsSdk("admob", AdsSdk.AdType.REWARDVIDEO, events);
		sdk.load(params("appId", "app1", "zoneId", "video1"));
		assertEquals(List.of("ready true"), events.take());
		sdk.show();
		assertEquals(List.of("shown", "hidden true"), events.take());

		// The SDK opens and closes the next ad with no reward between.
		sdk.load(params("appId", "app1", "zoneId", "video1"));
		assertEquals(List.of("ready true"), events.take());
		// Calls the shared AdMob reward listener directly, as the SDK would, to simulate an ad
		// that opens and closes with no reward callback in between.
		AdMobSdkRewardVideoGlobalListener.instance().onRewardedVideoAdOpened();
		AdMobSdkRewardVideoGlobalListener.instance().onRewardedVideoAdClosed();
		assertEquals(List.of("shown", "hidden false"), events.take());
		sdk.destroy();
	}

	@Test
	public void rewardedVideoLoadsOneZoneAtATime()
	{
		Events first = new Events();
		Events second = new Events();
		AdsSdk firstSdk = new AdsSdk("admob", AdsSdk.AdType.REWARDVIDEO, first);
		AdsSdk secondSdk = new AdsSdk("admob", AdsSdk.AdType.REWARDVIDEO, second);
		firstSdk.load(params("appId", "app1", "zoneId", "videoA"));
		secondSdk.load(params("appId", "app1", "zoneId", "videoB"));
		// While videoA loads, the second zone's load is refused with ERROR_LOADING_FAILED; only
		// the first zone becomes ready.
		assertEquals(List.of("error ERROR_LOADING_FAILED", "ready false"), second.take());
		assertEquals(List.of("ready true"), first.take());

		firstSdk.show();
		assertEquals(List.of("shown", "hidden true"), first.take());
		// Once the first ad has closed, the second zone can load.
		secondSdk.load(params("appId", "app1", "zoneId", "videoB"));
		assertEquals(List.of("ready true"), second.take());
		// Close the second zone's ad too, so that the shared ad is free for the other tests.
		secondSdk.show();
		assertEquals(List.of("shown", "hidden true"), second.take());
		// The first zone's adapter hears nothing of the second zone's ad.
		assertEquals(List.of(), first.take());
		firstSdk.destroy();
		secondSdk.destroy();
	}
}
