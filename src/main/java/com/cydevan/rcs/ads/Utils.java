package com.cydevan.rcs.ads;

import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.cydevan.fusion.Globals;

class Utils
{
	private static final String TAG = "Utils";

	/**
	 * The device's Google advertising id, or null when it cannot be read. It blocks: call it off
	 * the UI thread.
	 */
	static String advertisingId()
	{
		try
		{
			return AdvertisingIdClient.getAdvertisingIdInfo(Globals.getActivity().getApplicationContext()).getId();
		}
		catch (Exception e)
		{
			Log.e(TAG, "Could not read the advertising id", e);
			return null;
		}
	}
}
