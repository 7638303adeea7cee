/*
 * Fallback end-card tracker: its clock starts only when the scope's end card is reported shown,
 * and it exposes after the configured delay unless the chain denies it first.
 */
package com.lormetix.adn.endcard;

import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.lib.callback.EndCardShownCallback;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.tracking.WeakReference2;
import com.lormetix.adn.util.ServiceRegistry;
import com.lormetix.adn.util.WeakListener;

public class TimedExposure extends ExposureTracker {

	public TimedExposure(AdConfig2 ad, int expType, WeakReference2 owner) {
		super(ad, expType, owner);
		// Unlike the media trackers, this one starts its timer when the end card is shown rather
		// than dismissing itself.
		WeakListener<Void> listener = new WeakListener<Void>(this) {
			@Override
			public void deliver(Void obj) {
				TimedExposure this_ = TimedExposure.this;
				this_.markStartTime();
			}
		};
		ServiceRegistry.getService(ad.getScope(), EndCardShownCallback.class)
			.onEndCardShown().add(listener);
	}

	@Override
	public long getTimeout() {
		return ConfigProvider.getLong("odceed", 500, ad.getPlacementId(), ad);
	}

	@Override
	public int getExposeType() {
		return 4;
	}

	@Override
	public void destroy() {
		super.destroy();
		ServiceRegistry.remove(ad.getScope(), EndCardShownCallback.class);
	}
}
