/*
 * Entry activity: once created it publishes itself through Globals, then forwards each of five
 * lifecycle and result events to every listener registered there, always calling the Activity
 * superclass first.
 */
package com.cydevan.fusion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start. Hands itself to Globals and passes its events on to every registered
 * IActivityListener.
 */
public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set only after super.onCreate; until this runs, Globals.getActivity() answers null.
		Globals.setActivity(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The list is a CopyOnWriteArrayList, so a listener that registers during this loop is not
		// called until the next event.
		for (IActivityListener listener : Globals.getActivityListeners())
			listener.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		for (IActivityListener listener : Globals.getActivityListeners())
			listener.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		for (IActivityListener listener : Globals.getActivityListeners())
			listener.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		for (IActivityListener listener : Globals.getActivityListeners())
			listener.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		for (IActivityListener listener : Globals.getActivityListeners())
			listener.onActivityResult(requestCode, resultCode, data);
	}
}
