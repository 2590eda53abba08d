/*
 * Checks the AppLovin adapters against AppLovin classes in which a load fills only while test ads
 * are on and a rewarded video lasts 30 s of main-looper time.
 */
package com.cydevan.rcs.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class ApplovinSdkTest extends AdsTestBase
{
	@Test
	public void interstitialLoadsShowsAndHides()
	{
		Events events = new Events();
		AdsSdk sdk = new AdsSdk("applovin", AdsSdk.AdType.INTERSTITIAL, events);
		// The zone "testing" switches AppLovin test ads on, so this load fills.
		sdk.load(params("zoneId", "testing"));
		assertEquals(List.of("ready true"), events.take());
		sdk.show();
		assertEquals(List.of("shown"), events.take());
		sdk.hide();
		assertEquals(List.of("hidden true"), events.take());
		sdk.destroy();
	}

	@Test
	public void rewardedVideoLoadsShowsAndHides()
	{
		Events events = new Events();
		AdsSdk sdk = new AdsSdk("applovin", AdsSdk.AdType.REWARDVIDEO, events);
		sdk.load(params("zoneId", "testing"));
		assertEquals(List.of("ready true"), events.take());
		sdk.show();
		assertEquals(List.of("shown"), events.take());
		// The user watches the whole video, then closes the ad.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		sdk.hide();
		// The 30 s idle let the video end fully watched, so hiding is rewarded.
		assertEquals(List.of("hidden true"), events.take());
		// The shown ad was used up, so poke finds nothing ready.
		sdk.poke();
		assertEquals(List.of("error ERROR_WATCHDOG", "ready false"), events.take());

		// The next video is closed before its end.
		sdk.load(params("zoneId", "testing"));
		assertEquals(List.of("ready true"), events.take());
		sdk.show();
		assertEquals(List.of("shown"), events.take());
		// Hidden at once, the video stops short and is not fully watched, so there is no reward.
		sdk.hide();
		assertEquals(List.of("hidden false"), events.take());
	}

	@Test
	public void interstitialWithoutFill()
	{
		// The test-ads switch stays on once a "testing" load turned it on, so this test turns it off.
		ApplovinSdk.getApplovinSdk().getSettings().setTestAdsEnabled(false);
		Events events = new Events();
		AdsSdk sdk = new AdsSdk("applovin", AdsSdk.AdType.INTERSTITIAL, events);
		sdk.load(params("zoneId", "zone1"));
		// With test ads off the ad service answers 204 (NO_FILL), which the adapter reports with
		// the loading-failed message.
		assertEquals(List.of("error 204 " + AdsSdkConstants.ERROR_LOADING_FAILED.message(), "ready false"), events.take());
		sdk.show();
		// Showing after a failed load reports ERROR_SHOW_FAILED, then a hidden ad with no reward.
		assertEquals(List.of("error ERROR_SHOW_FAILED", "hidden false"), events.take());
	}
}
