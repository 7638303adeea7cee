/*
 * Runnable that holds two unrelated jobs in one class; the constructor used sets the mode, and
 * run() picks its branch by that mode. Mode 0 builds an MraidAdView for an AdformHtmlAd, loads it,
 * attaches the measurer session and stores the view back on the ad, and any throwable becomes a
 * load-failure callback. Mode 1 reads fields off the holder, passes the session identifier and
 * attributes on under the session key, and writes the rollout list into a per-session
 * "rollouts-state" file. The four Object fields are cast back in run(), so the constructor used
 * decides which casts hold.
 */
package io.bidmachine.rendering.internal.adform.html;

import android.util.Log;

import com.safedk.android.internal.partials.BidMachineFilesBridge;

import io.bidmachine.RenderLog;
import io.bidmachine.iab.mraid.MraidAdParams;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.rendering.measurer.MeasurerSession;
import io.bidmachine.rendering.model.AdformError;

import java.io.BufferedWriter;
import java.io.File;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;

import nr.n;

public final class AdLoadTask implements Runnable {

    // Mode 0 builds the MRAID view of an HTML ad, mode 1 persists session metadata and rollout state.
    public final Object holder;
    /**
     * In mode 0 payload is the MraidAdParams, key is the adMarkup argument and extra is the
     * placementID argument; in mode 1 payload is the attribute map, key is the session id and
     * extra is the rollout list.
     */
    public final Object payload;
    public final String key;
    public final Object extra;
    public final int mode;

    public AdLoadTask(AdformHtmlAd ad, MraidAdParams ctx, String adMarkup, String placementID) {
        this.mode = 0;
        this.holder = ad;
        this.payload = ctx;
        this.key = adMarkup;
        this.extra = placementID;
    }

    public AdLoadTask(n controller, String sessionId, Map userAttrs, List rollouts) {
        this.mode = 1;
        this.holder = controller;
        this.key = sessionId;
        this.payload = userAttrs;
        this.extra = rollouts;
    }

    @Override
    public void run() {
        // Only the two constructors set mode, so it is always 0 or 1 and the default branch serves
        // mode 1.
        switch (this.mode) {
            case 0: {
                AdformHtmlAd ad = (AdformHtmlAd) this.holder;
                MraidAdParams params = (MraidAdParams) this.payload;
                String content = (String) this.extra;
                MeasurerSession session = ad.measurer;
                try {
                    // The string held in key goes to the view constructor, while the string held
                    // in extra (the placementID argument) is the one passed to load() on the next
                    // line.
                    MraidAdView adView = new MraidAdView(ad.context, params, key, null, ad.getWebViewFactory(), 1000L, ad.visibleOnLoad, new AdformHtmlListener(ad, ad.eventListener, ad.config, session));
                    adView.load(content);
                    // The session is attached only after load() returns, and only when the ad has
                    // one.
                    if (session != null) {
                        session.attachWebView(adView.getWebView());
                    }
                    // The view is stored on the ad only when construction and loading both
                    // succeed; after a failure, mraidAdView keeps whatever value it had before.
                    ad.mraidAdView = adView;
                } catch (Throwable t) {
                    RenderLog.log(t);
                    // A throwable with no message is reported as "Unknown error".
                    ad.notifyLoadFailed(new AdformError(t.getMessage() != null ? t.getMessage() : "Unknown error"));
                }
                return;
            }
            default: {
                n controller = (n) this.holder;
                Map attributes = (Map) this.payload;
                List rolloutAssignments = (List) this.extra;
                nr.h_2 logFileManager = controller.a;
                AtomicMarkableReference<String> adid = controller.g;
                String sessionIdentifier = adid.getReference();
                if (sessionIdentifier != null) {
                    logFileManager.i(key, adid.getReference());
                }
                // Empty attribute maps and empty rollout lists are skipped, so nothing is passed
                // on for them.
                if (!attributes.isEmpty()) {
                    logFileManager.h(key, attributes, false);
                }
                if (!rolloutAssignments.isEmpty()) {
                    File rolloutsFile = logFileManager.a.b(key, "rollouts-state");
                    if (rolloutAssignments.isEmpty()) {
                        nr.h_2.g(rolloutsFile, "Rollout state is empty for session: " + key);
                        return;
                    }

                    // writer starts as null so that the close in finally still runs when opening
                    // the stream throws.
                    BufferedWriter writer = null;
                    try {
                        String value = nr.h_2.e(rolloutAssignments);
                        writer = new BufferedWriter(new OutputStreamWriter(BidMachineFilesBridge.fileOutputStreamCtor(rolloutsFile), nr.h_2.b));
                        writer.write(value);
                        writer.flush();
                    } catch (Exception e) {
                        Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                        nr.h_2.f(rolloutsFile);
                    } finally {
                        lr.g_2.b(writer, "Failed to close rollouts state file.");
                    }
                }
                return;
            }
        }
    }

}
