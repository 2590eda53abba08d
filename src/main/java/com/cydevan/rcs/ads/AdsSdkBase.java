package com.cydevan.rcs.ads;

import java.util.HashMap;

/**
 * The base of every network adapter. AdsSdk creates one and sets m_listener; the adapter reports
 * to m_listener when one is set.
 */
abstract class AdsSdkBase
{
	IAdsSdkListener m_listener;

	abstract void load(HashMap<String, String> params);

	abstract void poke();

	abstract void show();

	abstract void hide();

	abstract void destroy();

	// The activity's resume and pause. Only adapters whose SDK needs them override these.
	void onResume()
	{
	}

	void onPause()
	{
	}
}
