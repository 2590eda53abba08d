/*
 * Tests the HyprMX rewarded adapter, whose SDK state is static: each test first resets it, loads
 * one slot and waits until it reports ready. An offer ends when the screen the activity started
 * for a result is finished with a result code.
 */
package com.cydevan.rcs.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class HyprMXSdkTest extends AdsTestBase
{
	private final Events m_events = new Events();
	private AdsSdk m_sdk;

	@Before
	public void setUpFromScratch() throws InterruptedException
	{
		// HyprMX's state is static: start each test with it not set up.
		HyprMXSdk.initHyprMXWithUserId(null);
		m_sdk = new AdsSdk("hyprmx", AdsSdk.AdType.REWARDVIDEO, m_events);
		m_sdk.load(params("appId", "distributor1", "zoneId", "property1"));
		// Set-up finishes off the test thread, so the looper is run until the first event arrives
		// instead of taking at once.
		runUntil(() -> !m_events.m_heard.isEmpty());
		assertEquals(List.of("ready true"), m_events.take());
	}

	/**
	 * Finishes the next screen started for a result, as the user would, handing resultCode back to
	 * the activity.
	 */
	private void finishOfferScreen(int resultCode)
	{
		ShadowActivity.IntentForResult screen = shadowOf(m_activity).getNextStartedActivityForResult();
		shadowOf(m_activity).receiveResult(screen.intent, resultCode, null);
	}

	@Test
	public void offerLoadsShowsAndCompletes()
	{
		m_sdk.load(params("appId", "distributor1", "zoneId", "property1"));
		assertEquals(List.of("ready true"), m_events.take());
		m_sdk.show();
		assertEquals(List.of("shown"), m_events.take());
		// RESULT_OK completes the offer: hidden with reward, then ready for the next offer.
		finishOfferScreen(Activity.RESULT_OK);
		// The slot hears when the next offer can be shown.
		assertEquals(List.of("hidden true", "ready true"), m_events.take());
		m_sdk.destroy();
	}

	@Test
	public void cancelledOfferHidesWithoutReward()
	{
		m_sdk.show();
		// RESULT_CANCELED ends the offer without reward, yet the slot still becomes ready.
		finishOfferScreen(Activity.RESULT_CANCELED);
		assertEquals(List.of("shown", "hidden false", "ready true"), m_events.take());
		m_sdk.destroy();
	}

	@Test
	public void failedSetUpFailsEveryWaitingLoad() throws InterruptedException
	{
		HyprMXSdk.initHyprMXWithUserId(null);
		Events waiting = new Events();
		AdsSdk sdk = new AdsSdk("hyprmx", AdsSdk.AdType.REWARDVIDEO, waiting);
		sdk.load(params("appId", "distributor1", "zoneId", "property1"));
		m_sdk.load(params("appId", "distributor1", "zoneId", "property1"));
		// Resetting again while both loads wait fails them; m_heard is read without take, so the
		// failures must arrive without the looper running.
		HyprMXSdk.initHyprMXWithUserId(null);
		assertEquals(List.of("ready false"), waiting.m_heard);
		assertEquals(List.of("ready false"), m_events.m_heard);
		// Let the set-up that load started finish before the next test.
		runUntil(() -> HyprMXSdk.getState() == HyprMXSdk.State.HYPRMX_INITIALIZED);
		sdk.destroy();
		m_sdk.destroy();
	}
}
