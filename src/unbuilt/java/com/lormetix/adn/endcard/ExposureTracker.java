/*
 * Base step of the exposure chain. A tracker waits until it is allowed, starts a clock when its
 * subclass reports the content ready, and exposes on a later tick once delayMs has passed. State
 * moves from NONE to ALLOW_EXPOSE through handle, and to DENY_EXPOSE on finish, on dismiss or when
 * refused. Finishing reports true to the stored callback, which makes the chain deny every later
 * tracker; dismissing reports false, which allows the next one.
 */
package com.lormetix.adn.endcard;

import android.os.SystemClock;

import com.lormetix.adn.lib.callback.EndCardShownCallback;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.tracking.EventReporter;
import com.lormetix.adn.tracking.StayTracker;
import com.lormetix.adn.tracking.WeakReference2;
import com.lormetix.adn.util.ListenerList;
import com.lormetix.adn.util.ListenerOwner;
import com.lormetix.adn.util.ServiceRegistry;

public abstract class ExposureTracker extends StayTracker
	implements ListenerOwner, ExposureHandler {

	public final ListenerList listeners = new ListenerList();

	public final int expType;
	public AdConfig2 ad;
	/**
	 * Set only when this tracker is allowed, and cleared after one report so the chain advances
	 * once per tracker.
	 */
	public ExposureHandler.ExposureCallback pendingCallback;
	public boolean shown;
	public final long delayMs;
	public long startTime;

	public ExposeState state = ExposeState.NONE;
	public Runnable onExpose;

	public ExposureTracker(AdConfig2 ad, int expType, WeakReference2 owner) {
		super(owner);
		this.ad = ad;
		this.expType = expType;
		this.delayMs = getTimeout();
	}

	public void setOnExpose(Runnable runnable) {
		this.onExpose = runnable;
	}

	public abstract long getTimeout();

	public abstract int getExposeType();

	public void dismiss(String reason) {
		denyExpose();
		if (pendingCallback != null) {
			pendingCallback.onResult(false);
			pendingCallback = null;
		}
	}

	public void finish() {
		denyExpose();
		if (pendingCallback != null) {
			pendingCallback.onResult(true);
			pendingCallback = null;
		}
	}

	public void allowExpose() {
		state = ExposeState.ALLOW_EXPOSE;
	}

	public void denyExpose() {
		state = ExposeState.DENY_EXPOSE;
	}

	public boolean isVideo() {
		return expType == 2;
	}

	public void expose() {
		// Exposure is reported and the shared runnable fired only for expType 2; the runnable is
		// nulled so that it runs at most once.
		if (isVideo()) {
			EventReporter.reportExpose(getExposeType(), ad, getReportExtra());
			if (onExpose != null) {
				onExpose.run();
				onExpose = null;
			}
		}
		EventReporter.reportEvent(ad, 6000204, getExposeType());
		finish();
	}

	@Override
	public long getExposeTime() {
		return 0;
	}

	public void markStartTime() {
		startTime = SystemClock.elapsedRealtime();
	}

	@Override
	public boolean tick(long dt) {
		if (state == ExposeState.DENY_EXPOSE) {
			dismiss("denyExpose");
			return true;
		}
		if (state == ExposeState.NONE)
			return false;
		if (startTime <= 0)
			return false;
		// E.g. with delayMs 500 and a start at 1000, a tick at 1400 keeps waiting and a tick at
		// 1500 or later exposes.
		if (SystemClock.elapsedRealtime() - startTime < delayMs)
			return false;
		expose();
		return true;
	}

	@Override
	public void handle(ExposureHandler.ExposureCallback callback, boolean allowed) {
		// A refused tracker passes true onward at once, so the denial cascades down the rest of
		// the chain.
		if (!allowed) {
			denyExpose();
			callback.onResult(true);
			return;
		}
		allowExpose();
		pendingCallback = callback;
	}

	@Override
	public boolean isFinished() {
		return shown;
	}

	@Override
	public ListenerList getListeners() {
		return listeners;
	}

	@Override
	public void destroy() {
		shown = true;
		ServiceRegistry.remove(ad.getScope(), EndCardShownCallback.class);
		super.destroy();
	}

	public enum ExposeState {
		NONE,
		ALLOW_EXPOSE,
		DENY_EXPOSE
	}
}
