package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Holds at most one pending action, runs it at most once, and refreshes the ad banner after each
 * step of the ad flow.
 */
public abstract class InterstitialHelperBase {

    static Context appContext;
    static AudioServiceReceiver audioReceiver;

    // Audio resume data
    static AudioItem currentAudioItem;
    static boolean isAudioPending;

    boolean isReady = true;
    // The action queued to run at a later point of the ad flow
    private Runnable pendingAction;



    // Run the queued action once and clear it
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            // The action is cleared only after run() returns, so a thrown exception leaves it
            // queued.
            pendingAction = null;
        }
    }
    protected abstract int getState();
    protected abstract boolean canShowAd(Activity activity);


    // Queue the specified action, try to show an interstitial and return whether one was shown
    public final boolean requestShow(java.lang.Runnable runnable) {

        // Queue the runnable so that it can run at the matching point of the ad flow
        pendingAction = runnable;
        // In the loaded state the action runs right away
        if (this.getState() == AdState.LOADED)
        {
            // In LOADED state the action runs before any ad is shown, rather than waiting for it
            // to close.
            runPendingAction();
            AdBanner.refresh();
        }
        // Any unrun action queued earlier has already been replaced by this one.
        boolean didShow = hasAdToShow();
        // If we didn't show an ad or the state is failed - run the action immediately
        if (!didShow || this.getState() == AdState.FAILED)
        {
            // This is a no-op if the action already ran above, but the banner is refreshed again.
            runPendingAction();
            AdBanner.refresh();
        }
        return didShow;
    }

    // Determine whether an ad is loaded
    protected abstract boolean isLoaded();
    // Try to show an ad and return whether one was shown
    protected abstract boolean hasAdToShow();
    // Load the interstitial
    protected abstract void loadAd();

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String msgName = intent.getStringExtra("");
                    // msgName must name an AudioEvents.Event constant. Enum.valueOf throws for any
                    // other name or null.
                    AudioEvents.Event eventId = AudioEvents.Event.valueOf(msgName);
                    switch (eventId) {
                        case Paused: {
                            if (isAudioPending) {
                                currentAudioItem = intent.getParcelableExtra("");
                                isAudioPending = false;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    protected void onAdClosed() {
    }

    // Run the pending action in the showing or closed state and refresh the banner
    protected final void onLoadFinished()
    {
        // An action still queued runs once loading finishes while an ad is showing or closed.
        if (getState() == AdState.SHOWING || getState() == AdState.CLOSED) {
            runPendingAction();
        }
        AdBanner.refresh();
    }

    // Run the pending action in the closed state and refresh the banner
    protected final void onShowFinished() {
        if (getState() == AdState.CLOSED) {
            runPendingAction();
        }
        AdBanner.refresh();
    }


}
