/*
 * Tracks exposure of the ad's web content. A finished page load starts the clock, and the first
 * main-frame HTTP error, load error, enabled timeout or end-card notice dismisses the tracker.
 * When the ad has no end card, no end-card listener is registered, so only the web callbacks drive
 * it.
 */
package com.lormetix.adn.endcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.lib.callback.EndCardShownCallback;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.tracking.WeakReference2;
import com.lormetix.adn.util.ServiceRegistry;
import com.lormetix.adn.util.WeakListener;
import com.lormetix.adn.web.WebLoader;

public class WebViewExposure extends ExposureTracker implements WebLoader.Callback {
	/**
	 * The first failure path sets this, so later errors neither dismiss again nor restart the
	 * clock.
	 */
	public boolean errorReported;

	public WebViewExposure(AdConfig2 ad, int expType, WeakReference2 owner) {
		super(ad, expType, owner);
		boolean isNotEndCard = !ad.hasEndCard();
		if (isNotEndCard) {
			return;
		}
		// Handles the end card being shown as a single failure, under the same guard as the web
		// callbacks.
		WeakListener<Void> listener = new WeakListener<Void>(this) {
			@Override
			public void deliver(Void obj) {
				WebViewExposure this_ = WebViewExposure.this;
				if (this_.errorReported) {
					return;
				}
				this_.errorReported = true;
				this_.dismiss("onReceivedHttpError");
			}
		};
		ServiceRegistry.getService(ad.getScope(), EndCardShownCallback.class)
			.onEndCardShown().add(listener);
	}

	@Override
	public void onLoadData(String baseUrl) {
	}

	@Override
	public void onCreated() {
	}

	@Override
	public void onUrlChanged(String url) {
	}

	@Override
	public void onLoadResource(String url) {
	}

	@Override
	public void onTimeout() {
		// Timeouts are ignored unless the ad's setting turns on timeout dismissal.
		if (!ad.getSetting().isTimeoutDismiss())
			return;
		if (errorReported)
			return;
		errorReported = true;
		dismiss("sppl onTimeout");
	}

	@Override
	public void onPageStarted(String url, Bitmap icon) {
	}

	@Override
	public void onPageFinished(String url) {
		// A page that finishes after an error must not start the clock on a tracker that is
		// already dismissed.
		if (errorReported)
			return;
		markStartTime();
	}

	@Override
	public boolean onShowFileChooser(ValueCallback filePathCallback, Intent intent) {
		return false;
	}

	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
		// Errors for sub-resources are ignored; only the main document counts.
		if (!request.isForMainFrame())
			return;
		if (errorReported)
			return;
		errorReported = true;
		dismiss("onReceivedHttpError");
	}

	@Override
	public void onReceivedError(int errorCode, String description, String failingUrl) {
		if (errorReported)
			return;
		errorReported = true;
		dismiss("onReceivedError");
	}

	@Override
	public void onProgressChanged(int newProgress) {
	}

	@Override
	public long getTimeout() {
		return ConfigProvider.getLong("odcmed", 500, ad.getPlacementId(), ad);
	}

	@Override
	public int getExposeType() {
		return 3;
	}
}
