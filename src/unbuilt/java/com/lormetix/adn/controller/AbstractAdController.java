/*
 * Holds one loaded ad for an ad unit and format and shows it after a series of checks. request
 * hands the config to the dispatcher with this object as the callback, and onLoaded stores the
 * first result and stamps its load time. show checks, in order, that a config is loaded, that the
 * context is present and not a destroyed Activity, that nothing is showing, and that the ad has
 * not expired. Each failure goes through notifyShowFailed with its code; on success the listener
 * is attached and the ad goes to a presenter.
 */
package com.lormetix.adn.controller;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import com.lormetix.adn.core.AdBase;
import com.lormetix.adn.consent.ConsentState;
import com.lormetix.adn.ads.AdConfig;
import com.lormetix.adn.ads.LormeTixAd;
import com.lormetix.adn.ads.LormeTixAdFormat;
import com.lormetix.adn.ads.BaseAdListener;
import com.lormetix.adn.event.AdPresenter;
import com.lormetix.adn.request2.AdErrors;
import com.lormetix.adn.request2.AdInternalError;
import com.lormetix.adn.request2.AdLoadCallback;
import com.lormetix.adn.request2.AdRequest2;
import com.lormetix.adn.config.AdConfig2;
import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.tracking.AdInfo2;
import com.lormetix.adn.expiry.AdExpiry;
import com.lormetix.adn.logging.AdEventLogger;
import com.lormetix.adn.interaction.RewardExtras;

import java.util.List;
import java.util.Map;

public abstract class AbstractAdController implements AdLoadCallback {
	public final Context context;
	public final String adUnitId;
	public final LormeTixAdFormat format;
	public final BaseAdListener listener;
	public final AdRequest2 dispatcher;
	public final boolean requiresConsent;
	public AdBase loadedAd;
	public boolean showing = false;
	public long loadedAtMillis = 0;

	public AbstractAdController(Context context, String adUnitId, LormeTixAdFormat format, BaseAdListener listener,
			boolean requiresConsent) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.format = format;
		this.listener = listener;
		this.requiresConsent = requiresConsent;
		// The dispatcher is created once per controller from the unit id, and every request call
		// reuses it.
		dispatcher = AdRequest2.create(adUnitId);
	}

	/**
	 * A null loadedAd fails the instanceof check, so it counts as invalid just like an ad that is
	 * currently showing.
	 */
	public boolean isValid() {
		if (!(loadedAd instanceof AdConfig2))
			return false;
		if (showing)
			return false;
		return !AdExpiry.isExpired((AdConfig2) loadedAd, loadedAtMillis);
	}

	public void showAd() {
		show(context, null);
	}

	public void showAd(Map extraRewardMap) {
		show(context, extraRewardMap);
	}

	public void showAd(Activity activity) {
		show(activity, null);
	}

	public void showAd(Activity activity, Map extraRewardMap) {
		show(activity, extraRewardMap);
	}

	public final void show(Context activity, Map extraRewardMap) {
		// With no loaded config, the info is built from the unit id and format type alone.
		AdInfo2 adInfo = loadedAd instanceof AdConfig2 ? AdInfo2.from((AdConfig2) loadedAd)
				: new AdInfo2().setAdUnitId(adUnitId).setAdType(format.type);

		// Logged before any check, so every call records this event, including calls that then
		// fail.
		Analytics.logEvent(6000100, adInfo);

		// no ad loaded
		if (!(loadedAd instanceof AdConfig2)) {
			notifyShowFailed(adInfo, 5000, null, 0);
			return;
		}
		// activity null or destroyed Error
		if (activity == null) {
			notifyShowFailed(adInfo, 5003, "Context is null", 3);
			return;
		}
		if (activity instanceof Activity && ((Activity) activity).isDestroyed()) {
			notifyShowFailed(adInfo, 5003, "Activity is destroyed", 3);
			return;
		}
		// showing Error
		if (showing) {
			notifyShowFailed(adInfo, 5001, null, 1);
			return;
		}
		// Once this line runs, later calls fail with 5001 until onLoaded clears the flag, even
		// when the expiry check below then fails.
		showing = true;
		AdConfig2 cfg = (AdConfig2) loadedAd;
		// check staleness
		if (AdExpiry.isExpired(cfg, loadedAtMillis)) {
			notifyShowFailed(adInfo, 5002, null, 2);
			return;
		}

		// record an analytics event when consent is required but not given
		if (requiresConsent && !ConsentState.getInstance().hasConsent()) {
			Analytics.logEvent(6000103, adInfo);
		}

		RewardExtras.apply(cfg, extraRewardMap);

		cfg.adListener = this.listener;
		AdPresenter.forAd(cfg).show(activity);
	}

	public void request(AdConfig cfg) {
		dispatcher.request(cfg, format, this);
	}

	/**
	 * Reports one failure three ways: to the listener, to analytics with the numeric type (0 to 3
	 * from show), and to the error logger. With no config loaded, the listener receives a NoAd
	 * built from the format and unit id.
	 */
	public final void notifyShowFailed(AdInfo2 info, int errorCode, String message, int type) {
		AdInternalError err = AdErrors.create(errorCode, message);

		LormeTixAd ad;
		if (loadedAd instanceof AdConfig2)
			ad = ((AdConfig2) loadedAd).ad;
		else
			ad = new LormeTixAd.NoAd(format, adUnitId);

		 listener.onAdShowFailed(ad, err.toLormeTixAdError());
		Analytics.logEventWithReason(6000101, info, type);

		AdEventLogger.logError(err.toString(), info);
	}

	@Override
	public void onLoaded(List ads) {
		// Only the first pair is used. Its first element goes to the listener and its second is
		// kept as loadedAd. An empty list makes get(0) throw IndexOutOfBoundsException.
		Pair first = (Pair) ads.get(0);
		loadedAd = (AdBase) first.second;
		showing = false;
		// elapsedRealtime is monotonic, so the stamp given to the expiry check does not shift when
		// the wall clock changes.
		loadedAtMillis = SystemClock.elapsedRealtime();
		listener.onAdLoaded((LormeTixAd) first.first);
	}

	@Override
	public void onError(AdInternalError error) {
		// A load error reaches only the listener, and any ad loaded earlier stays in loadedAd.
		listener.onAdFailed(error.toLormeTixAdError());
	}
}
