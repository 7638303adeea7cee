/*
 * A concrete tracker that passes an explicit mode; mode 0 makes the base class report an
 * impression alongside its event.
 */
package com.lormetix.adn.impression;

import com.lormetix.adn.model.AdInfo;
import com.lormetix.adn.tracking.WeakReference2;

public class DirectViewabilityTracker extends ViewabilityTracker {

    public DirectViewabilityTracker(AdInfo adConfig, int mode, WeakReference2 viewRef) {
        super(adConfig, mode, viewRef);
    }
}
