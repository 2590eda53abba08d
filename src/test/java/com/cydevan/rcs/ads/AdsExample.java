package com.cydevan.rcs.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cydevan.tnt.Game;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/**
 * The start: MainActivity under Robolectric, then the game's part (see README.md):
 * mvn -q test -Dtest=AdsExample -Dnetwork=ironsource -Dtype=REWARDVIDEO -DappId=app1 -DzoneId=zone1
 * mvn -q test -Dtest=AdsExample -Dkey=...
 */
public class AdsExample extends AdsTestBase
{
	@Test
	public void run() throws InterruptedException
	{
		String key = System.getProperty("key");
		if (key != null)
		{
			Game.getKey(m_activity, key);
			if (ShadowToast.getTextOfLatestToast() != null)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}

		String network = System.getProperty("network");
		if (network == null)
			return;
		Events events = new Events()
		{
			@Override
			void add(String event)
			{
				super.add(event);
				System.out.println(network + ": " + event);
			}
		};
		AdsSdk sdk = new AdsSdk(network, AdsSdk.AdType.valueOf(System.getProperty("type", "REWARDVIDEO")), events);
		HashMap<String, String> params = new HashMap<String, String>();
		for (String name : new String[] { "appId", "zoneId", "coppaEnabled" })
			if (System.getProperty(name) != null)
				params.put(name, System.getProperty(name));
		sdk.load(params);
		runUntil(() -> !events.m_heard.isEmpty());
		sdk.show();
		// The user watches the ad through.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// The user finishes any screen that the ad started.
		ShadowActivity.IntentForResult screen = shadowOf(m_activity).getNextStartedActivityForResult();
		if (screen != null)
			shadowOf(m_activity).receiveResult(screen.intent, Activity.RESULT_OK, null);
		sdk.hide();
		shadowOf(Looper.getMainLooper()).idle();
		sdk.destroy();
	}
}
