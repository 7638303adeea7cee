/*
 * Plays or pauses the listener according to whether the tracked view is uncovered and visible,
 * each time the timer calls checkVisibility. An int read from config key "bmvira" (default 50) is
 * passed to both checks. checkVisibility returns false in both branches.
 */
package com.lormetix.adn.interaction;

import android.view.View;

import com.lormetix.adn.ad.AdConfig2;
import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.event.PlaybackControls;
import com.lormetix.adn.ref.WeakReference2;
import com.lormetix.adn.util.ViewUtils;

public class VisibilityChecker extends ViewTracker {

    public PlaybackControls listener;
    public final int viewTagKey;

    public VisibilityChecker(AdConfig2 adConfig, WeakReference2 viewRef, PlaybackControls listener) {
        super(viewRef);
        this.viewTagKey = ConfigProvider.getInt("bmvira", 50, adConfig.getConfigScope(), adConfig);
        this.listener = listener;
    }

    @Override
    public boolean checkVisibility(long elapsed) {
        View v = currentView();
        // The listener plays only when the view is not covered and is visible; otherwise it
        // pauses. A null from currentView is passed to ViewUtils unchanged.
        if (!((Boolean) ViewUtils.getCoverState(v, viewTagKey).first) && ViewUtils.isVisible(v, viewTagKey, true)) {
            this.listener.play();
            return false;
            
        }
        this.listener.pause();
        return false;
    }

    @Override
    public void release() {
        super.release();
        // Drops the listener as well as the weak reference cleared by the superclass.
        this.listener = null;
    }
}
