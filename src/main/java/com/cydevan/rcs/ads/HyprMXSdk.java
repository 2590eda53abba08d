/*
 * Wraps the HyprMX SDK as an ad source. Every wrapper instance shares one SDK setup, held in
 * static fields, and one presentation. The first load() starts initialization in the background.
 * Loads that arrive while it runs are queued, and later loads just ask the presentation whether an
 * ad can be shown. One shared SdkListener gets all SDK and activity callbacks and passes each on
 * to the right wrappers. The wrapper passed to setCurrentListener during show() receives the
 * cancel and complete results. Each wrapper then reports ready, failed, shown or hidden to its own
 * base listener.
 */
package com.cydevan.rcs.ads;

import android.content.Intent;
import android.util.Log;

import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.HyprMXPresentation;
import com.hyprmx.android.sdk.HyprMXReward;
import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.cydevan.fusion.Globals;
import com.cydevan.fusion.IActivityListener;

import java.util.ArrayList;
import java.util.HashMap;

class HyprMXSdk extends AdsSdkBase implements IHyperMXSdkListener
{
    private static final boolean VERBOSE_LOGGING = false;
    private static final String TAG = "HyprMXSdk";

    /**
     * Set by each load() with valid config, so the latest call decides the IDs that initialization
     * uses.
     */
    private static String s_pubId = null;
    private static String s_zoneId = null;
    /**
     * Moves from NOT_INITIALIZED to PENDING on the first load, then to INITIALIZED on success or
     * back to NOT_INITIALIZED on failure, so a failed start can be retried by a later load.
     */
    private static State s_state = State.HYPRMX_NOT_INITIALIZED;
    static IActivityListener s_activityListener = null;
    static HyprMXPresentation s_presentation = null;
    private static SdkListener s_sdkListener = null;
    /**
     * Wrappers whose load() came in before initialization finished; they are told of failure or
     * left to the shared listener, and the list is emptied after each attempt.
     */
    static ArrayList<HyprMXSdk> s_waitingInitialization = new ArrayList<HyprMXSdk>();
    /**
     * True from show() until the offer is cancelled or completed; while set, this wrapper ignores
     * can-show answers so it does not report readiness for the ad it is already showing.
     */
    private boolean m_wasVisible = false;

    enum State
    {
        HYPRMX_NOT_INITIALIZED,
        HYPRMX_PENDING_INITIALIZATION,
        HYPRMX_INITIALIZED,
    }

    /**
     * Single receiver handed to the SDK and registered for activity events. It sends cancel and
     * complete only to the wrapper now showing, and error to every wrapper. It sends the
     * availability callbacks to every wrapper except the one now showing.
     */
    class SdkListener implements IHyperMXSdkListener, IActivityListener
    {
        private ArrayList<IHyperMXSdkListener> m_listeners = new ArrayList<IHyperMXSdkListener>();
        private IHyperMXSdkListener m_currentListener = null;

        void addListener(IHyperMXSdkListener l)
        {
            if (VERBOSE_LOGGING)
            {
                log("SdkListener.addListener()");
            }
            // A wrapper that loads again is kept once, so that it hears each callback once.
            if (!m_listeners.contains(l))
            {
                m_listeners.add(l);
            }
        }

        void removeListener(IHyperMXSdkListener l)
        {
            if (VERBOSE_LOGGING)
            {
                log("SdkListener.removeListener()");
            }
            m_listeners.remove(l);

            // Clearing the current listener keeps cancel and complete from reaching a destroyed
            // wrapper.
            if (m_currentListener == l)
            {
                m_currentListener = null;
            }
        }

        void setCurrentListener( IHyperMXSdkListener l )
        {
            if (VERBOSE_LOGGING)
            {
                log("SdkListener.setCurrentListener()");
            }
            m_currentListener = l;
        }

        // IHyperMXSdkListener callbacks
        @Override
        public void onOfferCancelled(Offer offer)
        {
            if (VERBOSE_LOGGING)
            {
                log("IHyperMXSdkListener.onOfferCancelled()");
            }

            if (m_currentListener != null)
            {
                m_currentListener.onOfferCancelled(offer);
            }
        }

        @Override
        public void onOfferCompleted(Offer offer)
        {
            if (VERBOSE_LOGGING)
            {
                log("IHyperMXSdkListener.onOfferCompleted()");
            }

            if (m_currentListener != null)
            {
                m_currentListener.onOfferCompleted(offer);
            }
        }

        @Override
        public void onUserOptedOut()
        {

        }

        @Override
        public void onNoContentAvailable()
        {

        }

        @Override
        public void onError(int statusCode, Exception error)
        {
            if (VERBOSE_LOGGING)
            {
                log("IHyperMXSdkListener.onError("+statusCode+")");
            }

            for (IHyperMXSdkListener l : m_listeners)
            {
                l.onError(statusCode, error);
            }
        }

        @Override
        public void onNoOffersAvailable(OffersAvailableResponse response)
        {
            if (VERBOSE_LOGGING)
            {
                log("IHyperMXSdkListener.onNoOffersAvailable()");
            }

            // The showing wrapper is skipped, so a readiness change caused by its own ad does not
            // reach it as a new load result.
            for (IHyperMXSdkListener l : m_listeners)
            {
                if (l != m_currentListener)
                {
                    l.onNoOffersAvailable(response);
                }
            }
        }

        @Override
        public void onOffersAvailable(OffersAvailableResponse offersAvailable)
        {
            if (VERBOSE_LOGGING)
            {
                log("IHyperMXSdkListener.onOffersAvailable()");
            }

            for (IHyperMXSdkListener l : m_listeners)
            {
                if (l != m_currentListener)
                {
                    l.onOffersAvailable(offersAvailable);
                }
            }
        }

        @Override
        public void onCanShowAd(boolean can)
        {
            if (VERBOSE_LOGGING)
            {
                log("IHyperMXSdkListener.onCanShowAd(" + can + ")");
            }

            for (IHyperMXSdkListener l : m_listeners)
            {
                if (l != m_currentListener)
                {
                    l.onCanShowAd(can);
                }
            }
        }

        // IActivityListener callbacks
        @Override
        public void onResume()
        {
            if (VERBOSE_LOGGING)
            {
                log("IActivityListener.onResume()");
            }
        }

        @Override
        public void onPause()
        {
            if (VERBOSE_LOGGING)
            {
                log("IActivityListener.onPause()");
            }
        }

        @Override
        public void onDestroy()
        {
            if (VERBOSE_LOGGING)
            {
                log("IActivityListener.onDestroy()");
            }
        }

        @Override
        public void onNewIntent(Intent intent)
        {
            if (VERBOSE_LOGGING)
            {
                log("IActivityListener.onNewIntent()");
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            if (VERBOSE_LOGGING)
            {
                log("IActivityListener.onActivityResult()");
            }

            // Activity results are passed to the SDK only after setup, since the helper instance
            // exists only once initialization has succeeded.
            if (s_state == State.HYPRMX_INITIALIZED)
            {
                HyprMXHelper.getInstance().processActivityResult(Globals.getActivity(), requestCode, resultCode, data, s_sdkListener);
            }
        }
    }

    @Override
    void load(HashMap<String, String> config)
    {
        // Both keys are required; if either is absent the wrapper returns before registering, and
        // neither readiness nor failure is reported.
        s_pubId = config.get("appId");
        s_zoneId = config.get("zoneId");

        if (s_pubId == null || s_zoneId == null)
        {
            Log.e(TAG, "Invalid configuration");
            return;
        }

        if (VERBOSE_LOGGING)
        {
            log("load()");
        }

        // The first valid load creates the shared listener and registers it for activity events
        // only once; later wrappers only join its list.
        if (s_sdkListener == null)
        {
            s_sdkListener = new SdkListener();
            s_sdkListener.addListener(this);
            Globals.registerActivityListener(s_sdkListener);
        }
        else
        {
            s_sdkListener.addListener(this);
        }

        // With three states, each load takes one path: it starts initialization, it waits in the
        // queue, or it asks the existing presentation, whose answer comes back through onCanShowAd
        // on every wrapper that is not showing.
        if (s_state == State.HYPRMX_NOT_INITIALIZED)
        {
            s_state = State.HYPRMX_PENDING_INITIALIZATION;
            s_waitingInitialization.add(this);
            asyncInitSdk();
        }
        else if (s_state == State.HYPRMX_PENDING_INITIALIZATION)
        {
            s_waitingInitialization.add(this);
        }
        else
        {
            s_presentation.canShowAd(s_sdkListener);
        }
    }

    public static State getState()
    {
        return s_state;
    }

    public static void asyncInitSdk()
    {
        // The advertising ID is fetched on a worker thread, and its result is then handed to the
        // UI thread, where the SDK is set up.
        Thread fetchAdvId = new Thread(new Runnable()
        {
            public void run()
            {
                final String googleAdId = Utils.advertisingId();

                Globals.getActivity().runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        initHyprMXWithUserId(googleAdId);
                    }
                });
            }
        });

        fetchAdvId.start();
    }

    public static AdsSdkBase createSdk(boolean banner)
    {
        if (VERBOSE_LOGGING)
        {
            log("createSdk()");
        }

        return new HyprMXSdk();
    }

    public static void initHyprMXWithUserId(String userId)
    {
        if (VERBOSE_LOGGING)
        {
            log("initHyprMXWithUserId()");
        }

        // A null ID counts as failure: every queued wrapper reports not ready, and the state
        // returns to NOT_INITIALIZED so the next load tries again.
        if (userId == null)
        {
            // initialization failed
            for (HyprMXSdk wrapper : s_waitingInitialization)
            {
                wrapper.adFailed();
            }

            s_state = State.HYPRMX_NOT_INITIALIZED;
        }
        else
        {
            try
            {
                HyprMXHelper.getInstance(Globals.getActivity(), s_pubId, s_zoneId, userId, true);

                // A single reward entry is registered on the helper before the presentation is
                // created and prepared.
                HyprMXReward[] rewards = new HyprMXReward[1];
                rewards[0] = new HyprMXReward(0, 0.01f, 1, "Cent");
                HyprMXHelper.getInstance().setRewards(rewards);

                s_presentation = new HyprMXPresentation();
                // Queued wrappers get no direct success call; their readiness arrives through the
                // shared listener passed to prepare.
                s_presentation.prepare(s_sdkListener);

                s_state = State.HYPRMX_INITIALIZED;
            }
            catch (Exception e)
            {
                // Any exception during setup is handled like a missing ID, so a failed start is
                // reported to every queued wrapper and can be retried.
                s_state = State.HYPRMX_NOT_INITIALIZED;

                for (HyprMXSdk wrapper : s_waitingInitialization)
                {
                    wrapper.adFailed();
                }
            }
        }

        // Runs after success and after both failure paths, so no wrapper stays queued past one
        // attempt.
        s_waitingInitialization.clear();
    }

    @Override
    void poke()
    {
        if (VERBOSE_LOGGING)
        {
            log("poke()");
        }

        // A poke always reports the ad as not ready; it does not query the SDK.
        adFailed();
    }

    /**
     * Requires that initialization succeeded, since it uses the shared presentation. onAdShown is
     * reported before the presentation is shown. Setting this wrapper as current sends cancel and
     * complete to it alone.
     */
    @Override
    void show()
    {
        if (VERBOSE_LOGGING)
        {
            log("show()");
        }

        if (m_listener != null)
        {
            m_listener.onAdShown();
        }

        m_wasVisible = true;
        s_sdkListener.setCurrentListener(this);
        s_presentation.show(Globals.getActivity());
    }

    @Override
    void hide()
    {
        if (VERBOSE_LOGGING)
        {
            log("hide()");
        }
    }

    @Override
    void destroy()
    {
        if (VERBOSE_LOGGING)
        {
            log("destroy()");
        }

        // Removing the wrapper stops all shared-listener callbacks to it; the shared SDK state and
        // the other wrappers are left as they are.
        if (s_sdkListener != null)
        {
            s_sdkListener.removeListener(this);
        }
    }

    public void adFailed()
    {
        if (VERBOSE_LOGGING)
        {
            log("adFailed()");
        }

        if (m_listener != null)
        {
            m_listener.onAdReady(false);
        }
    }

    // IHyperMXSdkListener callbacks
    @Override
    public void onCanShowAd(boolean can)
    {
        if (VERBOSE_LOGGING)
        {
            log("onCanShowAd(" + can + ")");
        }

        // A wrapper that loaded and is not showing gets the answer; for example, after an offer
        // finishes, m_wasVisible is false again and the current listener is cleared, so the next
        // answer makes it report onAdReady.
        if (!m_wasVisible && m_listener != null)
        {
            m_listener.onAdReady(can);
        }
    }

    @Override
    public void onOfferCancelled(Offer offer)
    {
        // Cancel reports onAdHidden(false) and completion reports onAdHidden(true). Both then ask
        // again whether an ad can be shown and clear the current wrapper, so later fan-out
        // callbacks include this wrapper again.
        m_wasVisible = false;
        if (m_listener != null)
        {
            m_listener.onAdHidden(false);
        }

        s_presentation.canShowAd(s_sdkListener);
        s_sdkListener.setCurrentListener(null);
    }

    @Override
    public void onOfferCompleted(Offer offer)
    {
        m_wasVisible = false;
        if (m_listener != null)
        {
            m_listener.onAdHidden(true);
        }

        s_presentation.canShowAd(s_sdkListener);
        s_sdkListener.setCurrentListener(null);
    }

    @Override
    public void onUserOptedOut()
    {

    }

    @Override
    public void onNoContentAvailable()
    {

    }

    /**
     * Errors come to every wrapper, including the one showing, and each reports not ready.
     */
    @Override
    public void onError(int statusCode, Exception error)
    {
        if (VERBOSE_LOGGING)
        {
            log("onError(" + statusCode + ")");
        }

        adFailed();
    }

    /**
     * No offers means not ready; availability later comes back through onOffersAvailable or
     * onCanShowAd.
     */
    @Override
    public void onNoOffersAvailable(OffersAvailableResponse response)
    {
        if (VERBOSE_LOGGING)
        {
            log("onNoOffersAvailable()");
        }

        adFailed();
    }

    @Override
    public void onOffersAvailable(OffersAvailableResponse offersAvailable)
    {
        if (VERBOSE_LOGGING)
        {
            log("onOffersAvailable()");
        }

        if (m_listener != null)
        {
            m_listener.onAdReady(true);
        }
    }

    private static void log(String msg)
    {
        Log.d(TAG, msg);
    }
}
