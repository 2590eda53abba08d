/*
 * Wraps IronSource demand-only rewarded video for one instance id and reports ready, shown, hidden
 * and click events to the inherited m_listener. IronSource takes a single demand-only rewarded
 * listener, so the first load registers one static SdkListener. That listener holds every loaded
 * wrapper and forwards each SDK callback to all of them on the UI thread, and each wrapper drops
 * events for other instance ids. load must run before show or poke, and destroy takes the wrapper
 * out of the shared set. Three flags track one presentation so that load results during or after a
 * show are not reported as readiness.
 */
package com.cydevan.rcs.ads;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.cydevan.fusion.Globals;

import java.util.HashMap;
import java.util.HashSet;

//==============================================================================

class IronSrcSdkRewardedVideo extends AdsSdkBase implements ISDemandOnlyRewardedVideoListener {

    private final static boolean DEBUG = false;
    private final static String TAG = "IronSrcSdkRewardedVideo";

    /**
     * Shared by all wrappers and created lazily by the first load that passes validation.
     */
    private static SdkListener s_listener;

    /**
     * Stays null until load runs, and while it is null every callback compares unequal and is
     * ignored.
     */
    private String m_instanceId;

    /**
     * True from a successful show until the ad closes or fails to show.
     */
    private boolean m_presented = false;
    /**
     * Set after a presented ad closes and cleared by the next load, so it blocks ready reports in
     * between.
     */
    private boolean m_completed = false;
    /**
     * Cleared when the ad opens and set by the reward callback, then passed to onAdHidden.
     */
    private boolean m_rewarded = false;

    @Override
    void load(HashMap<String, String> parameters) {

        // get parameters
        String appId = parameters.get("appId");
        // The zoneId parameter serves as the IronSource instance id.
        m_instanceId = parameters.get("zoneId");

        // validate parameters
        if (appId == null || appId.isEmpty() || m_instanceId == null || m_instanceId.isEmpty()) {
            // A bad config reports an error and then not-ready, and nothing is registered with the
            // shared listener.
            if (m_listener != null) {
                m_listener.onAdError(AdsSdkConstants.ERROR_INVALID_CONFIG);
                m_listener.onAdReady(false);
            }
            return;
        }

        // reset completed
        m_completed = false;

        // check for static listener
        if (s_listener == null) {
            // Only the first wrapper creates and registers the listener, and later wrappers join
            // its set.
            s_listener = new SdkListener();
            IronSource.setISDemandOnlyRewardedVideoListener(s_listener);
        }

        // add self as listener
        s_listener.addListener(this);

        // initialize
        IronSrcSdk.initWithAppId(appId);

        // load ad
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(m_instanceId)) {
            // An ad already cached for this instance is reported ready at once; otherwise the
            // answer comes later through the load callbacks.
            if (m_listener != null) {
                m_listener.onAdReady(true);
            }
        } else {
            IronSource.loadISDemandOnlyRewardedVideo(m_instanceId);
        }
    }

    @Override
    void poke() {

        // check ready
        if (m_listener != null) {
            // An unavailable ad raises a watchdog error before the not-ready report.
            boolean ready = IronSource.isISDemandOnlyRewardedVideoAvailable(m_instanceId);
            if (!ready) {
                m_listener.onAdError(AdsSdkConstants.ERROR_WATCHDOG);
            }
            m_listener.onAdReady(ready);
        }
    }

    @Override
    void show() {
        // If no ad is available, show reports not-ready instead, and m_presented stays false so no
        // open or close is treated as this wrapper's.
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(m_instanceId)) {

            // set presented flag
            m_presented = true;

            // show
            IronSource.showISDemandOnlyRewardedVideo(m_instanceId);
        } else {
            if (m_listener != null) {
                m_listener.onAdReady(false);
            }
        }
    }

    @Override
    void hide() {

        // no can do

    }

    @Override
    void onResume() {
        IronSource.onResume(Globals.getActivity());
    }

    @Override
    void onPause() {
        IronSource.onPause(Globals.getActivity());
    }

    @Override
    void destroy() {

        // remove listener
        if (s_listener != null) {
            // Removal stops forwarding to this wrapper, but the static listener stays registered
            // with IronSource.
            s_listener.removeListener(this);
        }
    }

    //==========================================================================
    // <ISDemandOnlyRewardedVideoListener>

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        // The shared listener sends every instance's events to every wrapper, so each handler
        // first filters by id.
        if (!instanceId.equals(m_instanceId)) return;

        // Load results are ignored during a presentation and after completion until load resets
        // m_completed.
        if (m_listener != null && !m_presented && !m_completed) {
            m_listener.onAdReady(true);
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
        if (!instanceId.equals(m_instanceId)) return;

        if (m_listener != null && !m_presented && !m_completed) {
            m_listener.onAdReady(false);
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        if (!instanceId.equals(m_instanceId)) return;

        // Only opens that follow this wrapper's own show count.
        if (m_presented && m_listener != null) {

            // reset rewarded flag
            m_rewarded = false;

            // listener
            m_listener.onAdShown();
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        if (!instanceId.equals(m_instanceId)) return;

        if (m_presented) {

            // update flags
            m_presented = false;
            // Marking completion keeps a later load result from being reported as ready before the
            // next load.
            m_completed = true;

            // listener
            if (m_listener != null) {
                // For example, open, then rewarded, then closed gives onAdHidden(true), while open
                // then closed gives false.
                m_listener.onAdHidden(m_rewarded);
            }
        } else {

            // listener
            m_listener.onAdReady(false);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
        if (!instanceId.equals(m_instanceId)) return;

        if (m_presented) {

            // update flags
            m_presented = false;
            // After a failed show, m_completed stays false, so later load results still report
            // readiness, and hidden is reported without a reward.
            m_completed = false;

            // listener
            if (m_listener != null) {
                m_listener.onAdHidden(false);
            }
        } else {

            // listener
            m_listener.onAdReady(false);
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        if (!instanceId.equals(m_instanceId)) return;

        // listener
        if (m_listener != null && m_presented) {
            m_listener.onClick();
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        if (!instanceId.equals(m_instanceId)) return;

        if (m_presented) {
            // A reward that arrives before the open callback would be wiped by the reset in
            // onRewardedVideoAdOpened.
            m_rewarded = true;
        }
    }

    //==========================================================================

    class SdkListener implements ISDemandOnlyRewardedVideoListener {

        /**
         * A set keeps each wrapper at most once, so adding the same wrapper twice is harmless, and
         * delivery order is unspecified.
         */
        private HashSet<ISDemandOnlyRewardedVideoListener> m_listeners;

        SdkListener() {
            m_listeners = new HashSet<>();
        }

        void addListener(ISDemandOnlyRewardedVideoListener listener) {
            m_listeners.add(listener);
        }

        void removeListener(ISDemandOnlyRewardedVideoListener listener) {
            m_listeners.remove(listener);
        }

        //======================================================================
        // <ISDemandOnlyRewardedVideoListener>

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            // Every callback is re-posted through IronSrcSdk.runOnUiThread, so wrappers handle
            // their flags and listener calls there rather than on the calling thread.
            IronSrcSdk.runOnUiThread(() -> {
                for (ISDemandOnlyRewardedVideoListener listener : m_listeners) {
                    listener.onRewardedVideoAdLoadSuccess(instanceId);
                }
            });
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
            IronSrcSdk.runOnUiThread(() -> {
                for (ISDemandOnlyRewardedVideoListener listener : m_listeners) {
                    listener.onRewardedVideoAdLoadFailed(instanceId, error);
                }
            });
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            IronSrcSdk.runOnUiThread(() -> {
                for (ISDemandOnlyRewardedVideoListener listener : m_listeners) {
                    listener.onRewardedVideoAdOpened(instanceId);
                }
            });
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            IronSrcSdk.runOnUiThread(() -> {
                for (ISDemandOnlyRewardedVideoListener listener : m_listeners) {
                    listener.onRewardedVideoAdClosed(instanceId);
                }
            });
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
            IronSrcSdk.runOnUiThread(() -> {
                for (ISDemandOnlyRewardedVideoListener listener : m_listeners) {
                    listener.onRewardedVideoAdShowFailed(instanceId, error);
                }
            });
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            IronSrcSdk.runOnUiThread(() -> {
                for (ISDemandOnlyRewardedVideoListener listener : m_listeners) {
                    listener.onRewardedVideoAdClicked(instanceId);
                }
            });
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            IronSrcSdk.runOnUiThread(() -> {
                for (ISDemandOnlyRewardedVideoListener listener : m_listeners) {
                    listener.onRewardedVideoAdRewarded(instanceId);
                }
            });
        }
    }
}
