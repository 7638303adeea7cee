/*
 * Reports a click to its click URL and fires the ad's tracking URLs, deciding from the request
 * state whether to report at all. handle sets the request's redirect URL and reports the outcome
 * through ClickReporter. sendReport then submits the request with a callback that reschedules
 * failed reports through ReportScheduler and flushes the scheduler on success. The return value
 * passes on request.handled unchanged.
 */
package com.lormetix.adn.deeplink;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.config.RemoteConfig;
import com.lormetix.adn.net.JsonCallback;
import com.lormetix.adn.net.RequestExecutor;
import com.lormetix.adn.http.NetworkRequest;
import com.lormetix.adn.transport.AdRequest2;
import com.lormetix.adn.click.ClickCallback;
import com.lormetix.adn.report.ReportScheduler;
import com.lormetix.adn.request.RequestQueue;
import com.lormetix.adn.tracking.ViewTracker;
import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.log.AdEventLogger;

class ReportHandler implements ClickStep {
    /**
     * Read once at class load; only the value 1 enables it, and it reverses both early exits in
     * handle.
     */
    public static final boolean dataReportEnabled = ConfigProvider.getInt("odcpcgis", 0, null, null) == 1;

    public ReportHandler() {}

    @Override
    public boolean canHandle(ClickRequest request) {
        return true;
    }

    private String getReportUrl(ClickRequest request) {
        return request.clickUrl;
    }

    @Override
    public boolean handle(final ClickRequest request, ClickCallback callback) {
        // Reportable ads skip reporting in two cases: a handled request with the flag on returns
        // true, and an unhandled blocking request with the flag off returns false. A handled
        // request with the flag off still reports, and non-reportable ads always report.
        if (request.ad.isReportable()) {
            if (request.handled) {
                if (dataReportEnabled) {
                    return true;
                }
            } else {
                if (request.blocking && !dataReportEnabled) {
                    return false;
                }
            }
        }
        request.flags |= 1;
        final String url = getReportUrl(request);
        request.redirectUrl = url;
        // Reports the outcome before the network request is submitted, with a null first argument
        // and code 0.
        ClickReporter.reportOutcome(null, 0, request);
        sendReport(request, url);
        return request.handled;
    }

    private void sendReport(final ClickRequest request, final String url) {
        JSONObject json = null;
        final AdRequest2 adRequest;
        // With key "odccesc" at its default 0, a POST is sent whose JSON body is the tracker
        // payload plus component_id. Any other value sends an uncached GET without a body, which
        // leaves body null when the report is rescheduled.
        if (RemoteConfig.getInstance().getInt("odccesc", "", 0) == 0) {
            json = ViewTracker.buildPayload(request.packageName);
            try {
                json.put("component_id", request.componentId);
            } catch (JSONException e) {
                e.toString();
            }
            adRequest = new NetworkRequest(url, AdRequest2.Method.POST, json.toString().getBytes());
        } else {
            adRequest = new NetworkRequest(url, AdRequest2.Method.GET, null);
            adRequest.setCacheable(false);
        }
        Analytics.logEvent(6000309, request.eventParams);
        adRequest.setRetry(true);

        // A final copy lets the callback hand the same body to the scheduler on retry.
        final JSONObject body = json;
        RequestExecutor.getInstance().submit(adRequest,
                RequestQueue.Priority.High, new JsonCallback() {
                    @Override
                    public void onFailure(AdRequest2 req, int statusCode, Exception e) {
                        reportError(statusCode, e == null ? "" : e.getMessage());
                        ReportScheduler.getInstance().schedule(url,
                                2, request.eventParams, body);
                    }

                    @Override
                    public void onSuccess(AdRequest2 req, JSONObject json) {
                        // A successful report flushes the reports queued after earlier failures.
                        ReportScheduler.getInstance().flush();
                    }

                    @Override
                    public void onError(AdRequest2 req, int statusCode, JSONObject json) {
                        reportError(statusCode, json.toString());
                        // Server errors reschedule the report only when the response sets
                        // need_retry to 1; otherwise the report is dropped after logging.
                        int needRetry = json.optInt("need_retry");
                        if (needRetry == 1) {
                            ReportScheduler.getInstance().schedule(url,
                                    2, request.eventParams, body);
                        }
                    }

                    public final void reportError(int statusCode, String message) {
                        Analytics.logCode(6000310, request.eventParams, statusCode);
                        AdEventLogger.logError(message, request.eventParams);
                    }
                });

        // request track urls
        List<String> urls = request.ad.getTrackingUrls();
        // Tracking URLs are sent as uncached GETs with no callback, right after the main report is
        // queued and without waiting for it.
        for (String track : urls) {
            AdRequest2 req = new NetworkRequest(track, AdRequest2.Method.GET, null);
            req.setCacheable(false);
            RequestExecutor.getInstance().submit(req);
        }
    }
}
