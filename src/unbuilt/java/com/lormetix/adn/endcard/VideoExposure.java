/*
 * Tracks exposure of the ad's video. The clock starts when playback starts and the configured
 * delay then leads to exposure; a playback error or the end card being shown dismisses the tracker
 * so the next one is allowed.
 */
package com.lormetix.adn.endcard;

import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.lib.callback.EndCardShownCallback;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.tracking.WeakReference2;
import com.lormetix.adn.util.ServiceRegistry;
import com.lormetix.adn.util.WeakListener;
import com.lormetix.adn.video.VideoListener;

public class VideoExposure extends ExposureTracker implements VideoListener {
	public VideoExposure(AdConfig2 ad, int expType, WeakReference2 owner) {
		super(ad, expType, owner);
		// Once the end card appears, video exposure is abandoned and control passes down the
		// chain.
		WeakListener<Void> listener = new WeakListener<Void>(this) {
			@Override
			public void deliver(Void obj) {
				dismiss("end card shown");
			}
		};
		ServiceRegistry.getService(ad.getScope(), EndCardShownCallback.class)
			.onEndCardShown().add(listener);
	}

	@Override
	public void onVideoStart() {
		markStartTime();
	}

	@Override
	public void onVideoError(int errorCode, Exception error) {
		dismiss("onVideoError");
	}

	/**
	 * The other playback events leave the state unchanged; pausing or stopping does not reset
	 * startTime.
	 */
	@Override
	public void onVideoStop() {
	}

	@Override
	public void onBufferingStart() {
	}

	@Override
	public void onBufferingEnd() {
	}

	@Override
	public void onVideoComplete() {
	}

	@Override
	public void onVideoReplay() {
	}

	@Override
	public void onVideoResume() {
	}

	@Override
	public void onVideoPrepared() {
	}

	@Override
	public void onVideoPause() {
	}

	@Override
	public void destroy() {
		super.destroy();
		ServiceRegistry.remove(ad.getScope(), EndCardShownCallback.class);
	}

	@Override
	public long getTimeout() {
		return ConfigProvider.getLong("odcmed", 500, ad.getPlacementId(), ad);
	}

	@Override
	public int getExposeType() {
		return 2;
	}
}
