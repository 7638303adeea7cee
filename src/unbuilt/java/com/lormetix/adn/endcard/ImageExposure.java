/*
 * Tracks exposure of the ad's image. Loading starts at construction and a successful load starts
 * the clock; a failed load or the end card being shown dismisses the tracker so the chain moves
 * on.
 */
package com.lormetix.adn.endcard;

import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.config2.AdLoader2;
import com.lormetix.adn.image.ImageLoader;
import com.lormetix.adn.lib.callback.EndCardShownCallback;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.tracking.WeakReference2;
import com.lormetix.adn.util.ServiceRegistry;
import com.lormetix.adn.util.WeakListener;

import java.io.File;

public class ImageExposure extends ExposureTracker implements ImageLoader.DecodeCallback {
	public ImageExposure(AdConfig2 ad, int expType, WeakReference2 owner) {
		super(ad, expType, owner);
		WeakListener<Void> listener = new WeakListener<Void>(this) {
			@Override
			public void deliver(Void obj) {
				dismiss("end card shown");
			}
		};
		ServiceRegistry.getService(ad.getScope(), EndCardShownCallback.class)
			.onEndCardShown().add(listener);
		// The tracker itself is the decode callback, so onLoaded or onFailed drives its state.
		AdLoader2.getInstance().load(ad.getImageUrl(), this);
	}

	@Override
	public void onLoaded(File localImage, Object cookie) {
		markStartTime();
	}

	@Override
	public void onFailed(Object cookie, int httpStatusCode, Exception error) {
		error.getMessage();
		dismiss("img load failed");
	}

	@Override
	public void destroy() {
		super.destroy();
		ServiceRegistry.remove(ad.getScope(), EndCardShownCallback.class);
		// Cancels the image load keyed by this ad's URL.
		AdLoader2.getInstance().cancel(ad.getImageUrl());
	}

	@Override
	public long getTimeout() {
		// The delay in ms comes from the named config value for this placement, with 500 as the
		// default.
		return ConfigProvider.getLong("odcmed", 500, ad.getPlacementId(), ad);
	}

	@Override
	public int getExposeType() {
		return 2;
	}
}
