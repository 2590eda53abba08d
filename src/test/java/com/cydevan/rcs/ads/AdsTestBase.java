package com.cydevan.rcs.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydevan.fusion.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity before each test, as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestBase
{
	MainActivity m_activity;

	@Before
	public void startActivity()
	{
		m_activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static HashMap<String, String> params(String... namesAndValues)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < namesAndValues.length; i += 2)
			params.put(namesAndValues[i], namesAndValues[i + 1]);
		return params;
	}

	// Runs the main looper until done holds, for at most 5 s (HyprMX sets up from a worker thread).
	static void runUntil(BooleanSupplier done) throws InterruptedException
	{
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Hears an AdsSdk's callbacks as lines such as "ready true".
	 */
	static class Events implements IAdsSdkListener
	{
		final List<String> m_heard = new ArrayList<String>();

		void add(String event)
		{
			m_heard.add(event);
		}

		// Runs what was posted to the main thread, then answers what was heard since the last take.
		List<String> take()
		{
			shadowOf(Looper.getMainLooper()).idle();
			List<String> heard = new ArrayList<String>(m_heard);
			m_heard.clear();
			return heard;
		}

		@Override
		public void onAdReady(boolean ready)
		{
			add("ready " + ready);
		}

		@Override
		public void onAdShown()
		{
			add("shown");
		}

		@Override
		public void onAdHidden(boolean rewarded)
		{
			add("hidden " + rewarded);
		}

		@Override
		public void onClick()
		{
			add("click");
		}

		@Override
		public void onAdError(AdsSdkConstants error)
		{
			add("error " + error);
		}

		@Override
		public void onAdError(int code, String message)
		{
			add("error " + code + " " + message);
		}
	}
}
