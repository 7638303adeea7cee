/*
 * Builds one exposure tracker for each media kind the ad carries, plus an end-card tracker that is
 * always present, and runs them as an ExposureChain in the fixed order image, video, web, end
 * card. Every tracker shares one runnable that records the time of the first exposure, which
 * getExposeTime then reports. The container's own tick does nothing and returns false; visit
 * registers each child tracker with a TimerHandle instead, and destroy tears down all children
 * before itself.
 */
package com.lormetix.adn.endcard;

import com.lormetix.adn.config.RemoteConfig;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.timer.TimerHandle;
import com.lormetix.adn.tracking.StayTracker;
import com.lormetix.adn.tracking.WeakReference2;

import java.util.LinkedList;
import java.util.List;

public class EndCardTrackers extends StayTracker {
	public ImageExposure imageTracker;
	public VideoExposure videoTracker;
	public WebViewExposure webTracker;
	public TimedExposure endCardTracker;
	public boolean initialized = false;
	public long timestamp = 0L;

	public EndCardTrackers(AdConfig2 ad, int expType, WeakReference2 owner) {
		super(owner);
		// Every child shares this runnable, so whichever tracker exposes first fixes the
		// timestamp.
		Runnable onExpose = new Runnable() {
			@Override
			public void run() {
				recordStart();
			}
		};
		if (ad.hasImage()) {
			imageTracker = new ImageExposure(ad, expType, owner);
			imageTracker.setOnExpose(onExpose);
		}
		if (ad.hasVideo()) {
			videoTracker = new VideoExposure(ad, expType, owner);
			videoTracker.setOnExpose(onExpose);
		}
		if (ad.hasWebView()) {
			webTracker = new WebViewExposure(ad, expType, owner);
			webTracker.setOnExpose(onExpose);
		}
		endCardTracker = new TimedExposure(ad, expType, owner);
		endCardTracker.setOnExpose(onExpose);
	}

	public void dismissAll() {
		List list = new LinkedList(getTrackers());
		// The initial false is inverted, so the first tracker in the list gets allowed=true and
		// the rest wait until it passes control on.
		new ExposureChain(list).onResult(false);
	}

	private void recordStart() {
		if (!initialized) {
			initialized = true;
			timestamp = RemoteConfig.getInstance().getTime();
		}
	}

	@Override
	public boolean tick(long dt) {
		return false;
	}

	@Override
	public long getExposeTime() {
		return timestamp;
	}

	public boolean isActive() {
		return false;
	}

	@Override
	public void destroy() {
		for (ExposureTracker i: (List<ExposureTracker>) getTrackers()) {
			i.destroy();
		}
		super.destroy();
	}

	public void visit(TimerHandle timerHandle) {
		for (ExposureTracker i: (List<ExposureTracker>) getTrackers()) {
			timerHandle.register(i);
		}
	}

	public List getTrackers() {
		List list = new LinkedList();
		if (imageTracker != null)
			list.add(imageTracker);
		if (videoTracker != null)
			list.add(videoTracker);
		if (webTracker != null)
			list.add(webTracker);
		list.add(endCardTracker);
		return list;
	}

	public VideoExposure getVideoTracker() {
		return videoTracker;
	}

	public WebViewExposure getWebTracker() {
		return webTracker;
	}
}
