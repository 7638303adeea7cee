/*
 * Requests ads for one ad unit. request() runs a series of gate checks, posts a JSON body built
 * from the config and format, then turns each campaign in the reply into an (ad, AdConfig2) pair,
 * filters out reported ones and hands the rest to the callback. The shared requesting flag is set
 * only after every earlier check passes, and it is cleared as soon as a response or failure
 * arrives, so at most one request per instance is in flight. Every outcome is tracked through
 * Analytics, and errors are also logged through AdEventLogger.
 */
package com.lormetix.adn.request2;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.lormetix.adn.ads.AdConfig;
import com.lormetix.adn.ads.LormeTixAd;
import com.lormetix.adn.ads.LormeTixAdFormat;
import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.app.AppContextProvider;
import com.lormetix.adn.cache.AdCacheManager;
import com.lormetix.adn.campaign.AdConfig2;
import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.dispatch.PriorityTask.Priority;
import com.lormetix.adn.env.LormeTixEnvironment;
import com.lormetix.adn.event.AdInfo2;
import com.lormetix.adn.event.EventParams;
import com.lormetix.adn.eventlog.AdEventLogger;
import com.lormetix.adn.net.BaseCallback;
import com.lormetix.adn.net.RequestExecutor;
import com.lormetix.adn.format.AdFormat2;
import com.lormetix.adn.http.AdResult;
import com.lormetix.adn.http.HttpRequest;
import com.lormetix.adn.http.HttpRequest.HttpMethod;
import com.lormetix.adn.metrics.RequestMetrics;
import com.lormetix.adn.model.AdBase;
import com.lormetix.adn.network.NetworkRequest;
import com.lormetix.adn.network.NetworkResponseInfo;
import com.lormetix.adn.parser.ExpInfoParser;
import com.lormetix.adn.scheduler.ReportScheduler;
import com.lormetix.adn.util.ReportSender;
import com.lormetix.adn.version.VersionReporter;
import com.lormetix.adn.webcache.WebCacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 为一个广告位请求广告。
 * <p>
 * 同一时间只执行一个请求，请求进行中时再次请求会被忽略。
 */
public class AdRequest2 {

    /**
     * Set by compareAndSet in request() and cleared first thing in both network callbacks. It is
     * never set on the early-return paths before that point, so those rejections cannot block
     * later requests.
     */
    public final AtomicBoolean requesting = new AtomicBoolean(false);

    public final String adUnitId;

    public AdRequest2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static AdRequest2 create(String adUnitId) {
        return new AdRequest2(adUnitId);
    }

    /**
     * Checks run in this order: playback stats, cached error, empty unit ID, then the in-flight
     * flag. Every rejection before the flag check ends with onError.
     */
    public void request(AdConfig adConfig, LormeTixAdFormat format, AdLoadCallback adLoadCallback) {
        AdInfo2 adInfo2 = new AdInfo2();
        adInfo2.setAdUnitId(adUnitId);
        adInfo2.setType(format.type);

        // 公用打点
        Analytics.track(6000000, adInfo2);

        // 统计检查
        if (!PlaybackStats.getInstance().checkAllowed(adInfo2)) {
            adLoadCallback.onError(AdErrors.of(-1));
            return;
        }

        // 检查广告中
        AdInternalError error0 = AdCacheManager.getInstance().getCached();
        if (error0 != null) {
            adLoadCallback.onError(error0);
            Analytics.trackWithReason(6000001, adInfo2, 1);
            AdEventLogger.log(error0.toString(), adInfo2);
            return;
        }

        // 检查广告单元ID
        if (TextUtils.isEmpty(adUnitId)) {
            AdInternalError error = AdErrors.of(4004);
            adLoadCallback.onError(error);
            Analytics.trackWithReason(6000001, adInfo2, 0);
            AdEventLogger.log(error.toString(), adInfo2);
            return;
        }

        // 防止频发请求
        if (!requesting.compareAndSet(false, true)) {
            // A second call while one is in flight is dropped without calling adLoadCallback at
            // all; only an event with reason 2 and a log line are written.
            Analytics.trackWithReason(6000001, adInfo2, 2);
            AdEventLogger.log("Requesting", adInfo2);
            return;
        }

        // 请求构造
        AdRequestBuilder b = AdRequestBuilder.build(adConfig, format, adUnitId);
        NetworkRequest networkRequest = new NetworkRequest(
                LormeTixEnvironment.getBaseUrl(),
                HttpMethod.POST,
                b.toJson().toString().getBytes()
        );

        // 请求执行
        final long requestStart = SystemClock.elapsedRealtime();
        // Submitted at high priority with an asynchronous callback, so the "request sent" event
        // and flush() below run right after submission, before any reply arrives.
        RequestExecutor.getInstance().submit(networkRequest, Priority.High, new BaseCallback() {
            @Override
            public void onResponse(HttpRequest request, AdResult r) {
                // Uses elapsed realtime on both ends, so the measured duration is not affected by
                // wall-clock changes.
                long requestDuration = SystemClock.elapsedRealtime() - requestStart;
                // Cleared before the body is parsed, so a new request may start while this reply
                // is still being turned into ads.
                requesting.set(false);
                int responseCode = r.getStatusCode();
                if (responseCode == 200) {
                    try {
                        RequestMetrics metrics = new RequestMetrics().withDuration(requestDuration);
                        Analytics.track(6000004, adInfo2, metrics);

                        // 解析应答
                        JSONObject j = new JSONObject(r.getBody());

                        // 返回码非0
                        int retCode = j.optInt("ret");
                        // A nonzero ret ends the reply as an error carrying the code as text. The
                        // return leaves onResponse, so the report scheduling after the try block
                        // is skipped.
                        if (retCode != 0) {
                            AdInternalError error = AdErrors.of(1, String.valueOf(retCode));
                            adLoadCallback.onError(error);
                            Analytics.track(6000006, adInfo2, 1, retCode, (EventParams) null);
                            AdEventLogger.log(error.toString(), adInfo2);
                            return;
                        }

                        // 无广告
                        JSONArray campaignInfo = j.optJSONArray("campaign_info");
                        // A missing or empty campaign list also returns early and skips the report
                        // scheduling.
                        if (campaignInfo == null || campaignInfo.length() == 0) {
                            AdInternalError error = AdErrors.of(1, null);
                            adLoadCallback.onError(error);
                            Analytics.track(6000006, adInfo2, 2, 0, (EventParams) null);
                            AdEventLogger.log(error.toString(), adInfo2);
                            return;
                        }

                        // 实验配置
                        ExpInfoParser expInfoParser = new ExpInfoParser(j.optString("exp_info"));
                        final JSONObject expInfo = expInfoParser.parse();
                        // Experiment settings, when present, are applied before any ad is built,
                        // and the same object is passed into every AdConfig2.
                        if (expInfo != null) {
                            ConfigProvider.applyExpInfo(expInfo, format);
                        }

                        // 候选广告
                        final List adResultInternals = new ArrayList<>();

                        // 各字段
                        String appId = AppContextProvider.getInstance().getContext().getAppId();
                        AdFormat2 adFormat2 = AdFormat2.of(format);

                        for (int i = 0; i < campaignInfo.length(); i++) {
                            JSONObject theJson = campaignInfo.getJSONObject(i);
                            // Each campaign entry becomes one AdConfig2 sharing the app ID, unit
                            // ID, format and experiment info; the two empty strings are passed as
                            // is.
                            AdConfig2 adConfig2 = new AdConfig2(
                                    appId,
                                    adUnitId,
                                    "",
                                    "",
                                    adFormat2,
                                    theJson,
                                    expInfo
                            );
                            adConfig2.setAdConfig(adConfig);
                            // Duration and ratio come from the response only when it is a
                            // NetworkResponseInfo; otherwise both are zero.
                            adConfig2.setTiming(VersionReporter.buildTiming(
                                    (r instanceof NetworkResponseInfo) ? ((NetworkResponseInfo) r).getDurationMs() : 0L,
                                    (r instanceof NetworkResponseInfo) ? ((NetworkResponseInfo) r).getRatio() : 0.0
                            ));

                            VersionReporter.report(adConfig2);
                            WebCacheManager.getInstance().onResourceRequest(adConfig2);
                            // wrap takes an AdResultInternal, so the same AdConfig2 is the data
                            // behind the ad and is also the pair's second element, which AdFilter
                            // and the code below read as an AdBase.
                            Pair pair = Pair.create(LormeTixAdFactory.wrap(adConfig2), adConfig2);
                            adResultInternals.add(pair);
                            // 这里形成循环引用：广告对象与 adConfig2 互相持有
                            adConfig2.ad = (LormeTixAd) pair.first;
                        }

                        // 已上报过的广告需要过滤出去。
                        List filteredAdResultInternals = AdFilter.filterReported(adResultInternals, adUnitId, format, adInfo2);

                        // 回调
                        if (filteredAdResultInternals.isEmpty()) {
                            // Filtering can remove every candidate. That case is reported exactly
                            // like an empty campaign list, with the same error and event.
                            AdInternalError error = AdErrors.of(1, null);
                            adLoadCallback.onError(error);
                            Analytics.track(6000006, adInfo2, 2, 0, (EventParams) null);
                            AdEventLogger.log(error.toString(), adInfo2);
                        } else {
                            adLoadCallback.onLoaded(filteredAdResultInternals);
                            // The creative ID of the first remaining pair is recorded and tracked
                            // only after onLoaded has already been called.
                            adInfo2.setCreativeId(((AdBase) ((Pair) filteredAdResultInternals.get(0)).second).getCreativeId());
                            Analytics.track(6000007, adInfo2);
                        }
                    } catch (Exception e) {
                        // onLoaded and onError run inside the try block, so an exception thrown
                        // from them also lands here and leads to onError. JSON errors, such as a
                        // body that is not an object, land here too.
                        AdInternalError error = AdErrors.of(3001, e.getMessage());
                        adLoadCallback.onError(error);
                        EventParams params = new EventParams();
                        params.put("error_msg", e.getMessage());
                        Analytics.trackWithStatus(6000005, adInfo2, 0, params);
                        AdEventLogger.log(error.toString(), adInfo2);
                    }

                    // Reached only after the ad loop completes or after the catch; it is not
                    // reached on the non-200 branch or the early returns.
                    ReportScheduler.getInstance().schedule();
                } else {
                    // A non-200 status becomes an error carrying the status code as text.
                    AdInternalError error = AdErrors.of(3000, String.valueOf(responseCode));
                    adLoadCallback.onError(error);
                    Analytics.track(6000003, adInfo2, 1, responseCode, (EventParams) null);
                    AdEventLogger.log(error.toString(), adInfo2);
                }
            }

            @Override
            public void onFailure(HttpRequest request, int responseCode, Exception e) {
                // Cleared before the callback runs, so the callback itself can start a new
                // request.
                requesting.set(false);

                AdInternalError error = AdErrors.of(e);
                adLoadCallback.onError(error);
                RequestMetrics metrics = new RequestMetrics().withError(e.getMessage());
                // Tracked with the exception message in the metrics and the response code that the
                // executor passed in.
                Analytics.track(6000003, adInfo2, 2, responseCode, metrics);
                AdEventLogger.log(error.toString() + "/" + e.getMessage(), adInfo2);
            }
        });

        // 请求已发出
        Analytics.track(6000002, adInfo2);

        // 请求时可以顺便做一次上报
        flush();
    }

    /**
     * Sends pending reports. request() calls it after every submitted request.
     */
    public final void flush() {
        ReportSender.getInstance().flush();
    }


}
