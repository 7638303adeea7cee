/*
 * Measures how long a rendered view has been shown, visible, paused and resumed, using
 * elapsedRealtime timestamps, and logs the four totals once through EventLogger. Callers pair
 * markShown with accumulateVisibleTime, markPauseStart with accumulatePausedTime, and
 * markResumeStart with onVisibilityChanged. Once the report has been sent, every method does
 * nothing.
 */
package com.lormetix.adn.layout;

import android.os.SystemClock;
import android.view.View;

import com.lormetix.adn.ad.AdInfo2;
import com.lormetix.adn.config2.EventLogger;
import com.lormetix.adn.events.Events;

import java.lang.ref.WeakReference;

public class VisibilityTimer {
    public final AdInfo2 adSession;
    public long lastShownTime;
    public long resumeStartTime;
    public long pauseStartTime;
    /**
     * The reference is weak, so the timer does not keep the view alive; once the view is gone, no
     * report is posted.
     */
    public final WeakReference viewRef;
    public long accumulatedVisibleTime;
    public long pausedTotal;
    public long accumulatedResumeTime;
    /**
     * Holds the timestamp of the first markShown; zero means the view was never shown, which
     * blocks reportMetrics.
     */
    public long accumulatedPausedTime;
    public boolean reported;
    /**
     * Set through markResumeStart; while it is set, hidden-state changes are ignored until a
     * visible one clears it.
     */
    public boolean stopRequested;

    public VisibilityTimer(View renderedView, AdInfo2 adSession) {
        this.viewRef = new WeakReference(renderedView);
        this.adSession = adSession;
    }

    public void accumulatePausedTime() {
        if(this.reported) {
            return;
        }

        this.pausedTotal += SystemClock.elapsedRealtime() - this.pauseStartTime;
    }

    public void accumulateVisibleTime() {
        if(this.reported) {
            return;
        }

        this.accumulatedVisibleTime += SystemClock.elapsedRealtime() - this.lastShownTime;
    }

    public void markPauseStart() {
        if(this.reported) {
            return;
        }

        this.pauseStartTime = SystemClock.elapsedRealtime();
    }

    public void markShown() {
        if(this.reported) {
            return;
        }

        this.lastShownTime = SystemClock.elapsedRealtime();
        // Only the first call records the start time.
        if(this.accumulatedPausedTime == 0) {
            this.accumulatedPausedTime = this.lastShownTime;
        }
    }

    public void onVisibilityChanged(boolean visible) {
        if(this.reported) {
            return;
        }

        if(visible) {
            this.stopRequested = false;
        }

        if(this.stopRequested) {
            return;
        }

        // Adds the time since the last markResumeStart; if there was none, the start is zero and
        // the whole time since boot is added.
        this.accumulatedResumeTime += SystemClock.elapsedRealtime() - this.resumeStartTime;
        View v = (View)this.viewRef.get();
        if(v == null) {
            return;
        }

        // The report runs later on the view's thread, and reportMetrics guards itself against
        // sending twice.
        v.post(new Runnable() {
            @Override
            public void run() {
                VisibilityTimer.this.reportMetrics(VisibilityTimer.this.adSession);
            }
        });
    }

    public void markResumeStart(boolean stopRequested) {
        if(this.reported || this.stopRequested) {
            return;
        }

        this.resumeStartTime = SystemClock.elapsedRealtime();
        if(stopRequested) {
            this.stopRequested = true;
        }
    }

    public final void reportMetrics(AdInfo2 adInfo) {
        // Nothing is sent before the first markShown, and after that only the first call logs.
        if(this.reported || this.accumulatedPausedTime == 0) {
            return;
        }

        this.reported = true;
        EventLogger.log(2230111, SystemClock.elapsedRealtime() - this.accumulatedPausedTime, Events.TIMING, adInfo);
        EventLogger.log(2230112, this.accumulatedVisibleTime, Events.TIMING, adInfo);
        EventLogger.log(2230113, this.pausedTotal, Events.TIMING, adInfo);
        EventLogger.log(2230114, this.accumulatedResumeTime, Events.TIMING, adInfo);
    }
}
