/*
 * Error kinds the ad adapters report through onAdError, each with a readable message; tests match
 * on the constant's name or on message().
 */
package com.cydevan.rcs.ads;

/**
 * The errors that the adapters report through IAdsSdkListener.onAdError.
 */
public enum AdsSdkConstants
{
	ERROR_INVALID_CONFIG("Invalid configuration"),
	ERROR_LOADING_FAILED("Loading failed"),
	ERROR_SHOW_FAILED("Show failed"),
	ERROR_WATCHDOG("No ad ready");

	private final String m_message;

	AdsSdkConstants(String message)
	{
		m_message = message;
	}

	public String message()
	{
		return m_message;
	}
}
