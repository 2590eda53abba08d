/*
 * Checks Game.getKey, which reads a key string and updates counters kept in the activity's "t"
 * shared preferences, sometimes showing a toast.
 */
package com.cydevan.tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.cydevan.fusion.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	private Activity m_activity;

	@Before
	public void startActivity()
	{
		m_activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String key(String payload)
	{
		// A well-formed key is "TNT" followed by the payload in Base64; NO_WRAP keeps line breaks
		// out of it.
		return "TNT" + Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP);
	}

	private int count(String name)
	{
		// Missing counters read as 0.
		return m_activity.getSharedPreferences("t", Context.MODE_PRIVATE).getInt(name, 0);
	}

	@Test
	public void redeemsKeysThenGoals()
	{
		// Redeemed three times: k goes 1, 2, then stays 2; g and the toast "Goal reached" appear
		// only on the second.
		String key = key("id1;2;1;Goal reached");
		Game.getKey(m_activity, key);
		assertEquals(1, count("k"));
		assertEquals(0, count("g"));
		assertNull(ShadowToast.getTextOfLatestToast());

		Game.getKey(m_activity, key);
		assertEquals(2, count("k"));
		assertEquals(1, count("g"));
		assertEquals("Goal reached", ShadowToast.getTextOfLatestToast());

		Game.getKey(m_activity, key);
		assertEquals(2, count("k"));
		assertEquals(1, count("g"));
	}

	@Test
	public void malformedKeysChangeNothing()
	{
		// Too short for the prefix, not Base64, only three fields, and a non-number second field.
		String[] keys = { "TN", "TNT%%not base64%%", key("id1;2;1"), key("id1;two;1;Goal reached") };
		for (String key : keys)
			Game.getKey(m_activity, key);
		assertEquals(0, count("k"));
		assertEquals(0, count("g"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
