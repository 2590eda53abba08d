// Stand-in for the HyprMX SDK (an ad service is not rebuilt): see README.md.
package com.hyprmx.android.sdk.api.data;

public class Offer {
}
