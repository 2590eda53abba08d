// Stand-in for the Google Mobile Ads SDK (no registry here serves it): see README.md.
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	private final boolean m_childDirected;

	private AdRequest(boolean childDirected) {
		m_childDirected = childDirected;
	}

	public static class Builder {
		private boolean m_childDirected;

		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			m_childDirected = childDirected;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(m_childDirected);
		}
	}
}
