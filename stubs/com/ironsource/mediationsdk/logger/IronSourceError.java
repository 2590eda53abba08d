// Stand-in for the ironSource mediation SDK (an ad service is not rebuilt): see README.md.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int m_errorCode;
    private final String m_errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        m_errorCode = errorCode;
        m_errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return m_errorCode;
    }

    public String getErrorMessage() {
        return m_errorMessage;
    }
}
