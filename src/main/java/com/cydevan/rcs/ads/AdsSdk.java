package com.cydevan.rcs.ads;

import android.content.Intent;

import com.cydevan.fusion.Globals;
import com.cydevan.fusion.IActivityListener;

import java.util.HashMap;

/**
 * The game's entry to the ad networks: one adapter for one network ("admob", "applovin",
 * "hyprmx", "ironsource") and ad type. Its calls go on to the adapter, which reports to the given
 * listener.
 */
public class AdsSdk implements IActivityListener
{
	public enum AdType
	{
		BANNER,
		INTERSTITIAL,
		REWARDVIDEO,
	}

	final AdsSdkBase m_sdk;

	public AdsSdk(String network, AdType adType, IAdsSdkListener listener)
	{
		m_sdk = createSdk(network, adType);
		if (m_sdk == null)
		{
			throw new IllegalArgumentException("No " + adType + " ads from network " + network);
		}
		m_sdk.m_listener = listener;
		Globals.registerActivityListener(this);
	}

	private static AdsSdkBase createSdk(String network, AdType adType)
	{
		switch(network)
		{
			case "admob" : return AdMobSdk.createSdk(adType);
			case "applovin" : return ApplovinSdk.createSdk(adType);
			case "hyprmx" : return HyprMXSdk.createSdk(adType == AdType.BANNER);
			case "ironsource" : return IronSrcSdk.createSdk(adType);
			default: return null;
		}
	}

	public void load(HashMap<String, String> params)
	{
		m_sdk.load(params);
	}

	public void poke()
	{
		m_sdk.poke();
	}

	public void show()
	{
		m_sdk.show();
	}

	public void hide()
	{
		m_sdk.hide();
	}

	public void destroy()
	{
		m_sdk.destroy();
	}

	// IActivityListener callbacks
	@Override
	public void onResume()
	{
		m_sdk.onResume();
	}

	@Override
	public void onPause()
	{
		m_sdk.onPause();
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onNewIntent(Intent intent)
	{
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
}
