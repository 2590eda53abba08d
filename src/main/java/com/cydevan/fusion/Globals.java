package com.cydevan.fusion;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running activity, set by MainActivity when it is created, and the listeners that receive its
 * events.
 */
public class Globals
{
	private static Activity s_activity = null;
	private static final List<IActivityListener> s_activityListeners = new CopyOnWriteArrayList<IActivityListener>();

	public static Activity getActivity()
	{
		return s_activity;
	}

	static void setActivity(Activity activity)
	{
		s_activity = activity;
	}

	public static void registerActivityListener(IActivityListener listener)
	{
		s_activityListeners.add(listener);
	}

	static List<IActivityListener> getActivityListeners()
	{
		return s_activityListeners;
	}
}
