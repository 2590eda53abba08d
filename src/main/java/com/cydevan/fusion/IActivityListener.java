package com.cydevan.fusion;

import android.content.Intent;

/**
 * Receives the running activity's events. Register with Globals.registerActivityListener.
 */
public interface IActivityListener
{
	void onResume();

	void onPause();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
