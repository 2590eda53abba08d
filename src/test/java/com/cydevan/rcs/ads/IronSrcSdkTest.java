/*
 * Tests the ironSource interstitial and rewarded adapters through AdsSdk, including the
 * per-instance routing of rewarded-video events and the static listener that rewarded videos
 * share. Event lines are read through Events.take() after the main looper runs.
 */
package com.cydevan.rcs.ads;

import static org.junit.Assert.assertEquals;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class IronSrcSdkTest extends AdsTestBase
{
	@Test
	public void interstitialLoadsAndShows()
	{
		Events events = new Events();
		AdsSdk sdk = new AdsSdk("ironsource", AdsSdk.AdType.INTERSTITIAL, events);
		sdk.load(params("appId", "app1", "zoneId", "inter1"));
		assertEquals(List.of("ready true"), events.take());
		sdk.show();
		assertEquals(List.of("shown", "hidden true"), events.take());
		sdk.destroy();
	}

	@Test
	public void interstitialRules()
	{
		Events events = new Events();
		AdsSdk sdk = new AdsSdk("ironsource", AdsSdk.AdType.INTERSTITIAL, events);
		// An empty appId counts as invalid configuration, as a missing one does below.
		sdk.load(params("appId", "", "zoneId", "inter2"));
		assertEquals(List.of("error ERROR_INVALID_CONFIG", "ready false"), events.take());
		// poke with no loaded ad reports ERROR_WATCHDOG and not ready.
		sdk.poke();
		assertEquals(List.of("error ERROR_WATCHDOG", "ready false"), events.take());

		sdk.load(params("appId", "app1", "zoneId", "inter2"));
		assertEquals(List.of("ready true"), events.take());
		sdk.show();
		assertEquals(List.of("shown", "hidden true"), events.take());
		// A ready event that comes after the ad closed is not reported.
		IronSource.loadISDemandOnlyInterstitial("inter2");
		assertEquals(List.of(), events.take());
		sdk.destroy();
	}

	@Test
	public void rewardedVideoLoadsAndShows()
	{
		Events events = new Events();
		AdsSdk sdk = new AdsSdk("ironsource", AdsSdk.AdType.REWARDVIDEO, events);
		sdk.load(params("appId", "app1", "zoneId", "video1"));
		assertEquals(List.of("ready true"), events.take());
		sdk.show();
		assertEquals(List.of("shown", "hidden true"), events.take());
		sdk.destroy();
	}

	@Test
	public void rewardedVideoWithInvalidConfigIsDestroyedBeforeAnyValidLoad() throws ReflectiveOperationException
	{
		// As at a fresh start, no rewarded video has set up the shared listener yet.
		Field shared = IronSrcSdkRewardedVideo.class.getDeclaredField("s_listener");
		shared.setAccessible(true);
		shared.set(null, null);
		Events events = new Events();
		AdsSdk sdk = new AdsSdk("ironsource", AdsSdk.AdType.REWARDVIDEO, events);
		// No appId: the load fails with ERROR_INVALID_CONFIG, and destroy is then expected to
		// complete with s_listener still unset.
		sdk.load(params("zoneId", "video1"));
		assertEquals(List.of("error ERROR_INVALID_CONFIG", "ready false"), events.take());
		sdk.destroy();
	}

	@Test
	public void rewardedVideoHearsOnlyItsOwnInstance()
	{
		Events first = new Events();
		Events second = new Events();
		AdsSdk firstSdk = new AdsSdk("ironsource", AdsSdk.AdType.REWARDVIDEO, first);
		// Two instances on zones videoA and videoB; each should hear only the events for its own
		// zone.
		AdsSdk secondSdk = new AdsSdk("ironsource", AdsSdk.AdType.REWARDVIDEO, second);
		firstSdk.load(params("appId", "app1", "zoneId", "videoA"));
		secondSdk.load(params("appId", "app1", "zoneId", "videoB"));
		assertEquals(List.of("ready true"), first.take());
		assertEquals(List.of("ready true"), second.take());
		firstSdk.show();
		assertEquals(List.of("shown", "hidden true"), first.take());
		assertEquals(List.of(), second.take());

		// The SDK opens and closes the second ad with no reward between.
		IronSrcSdkRewardedVideo video = (IronSrcSdkRewardedVideo) secondSdk.m_sdk;
		secondSdk.show();
		video.onRewardedVideoAdOpened("videoB");
		video.onRewardedVideoAdClosed("videoB");
		// Read from m_heard without take: the callbacks called above report synchronously.
		assertEquals(List.of("shown", "hidden false"), second.m_heard);
		firstSdk.destroy();
		secondSdk.destroy();
	}
}
