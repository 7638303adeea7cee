/*
 * Reports one ad's playback lifecycle to analytics: start, click, end, error, per-call duration
 * counts and total play time. Each report method reads the placement and impression ids from the
 * ad config, fills a ReportBuilder and hands it to report or reportWithValue, which attach an
 * AdInfo2 built from the same ad. reportStart and reportEnd share startTime, so reportStart has to
 * run first for the end duration to mean anything. addDuration builds up impressionCount and
 * maxDuration, which reportPlayback later sends.
 */
package com.lormetix.adn.interaction;

import android.os.SystemClock;

import com.lormetix.adn.ad.AdConfig2;
import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.params.ReportBuilder;
import com.lormetix.adn.placement.PlacementInfo;
import com.lormetix.adn.report.AdInfo2;
import com.lormetix.adn.report.EventParams;
import com.lormetix.adn.video.Player;

/**
 * Sends playback lifecycle events for one ad. A missing placement or impression is reported as
 * "0".
 */
public class AdEventReporter extends Player.Listener {
    /**
     * The config that every report reads its ad key, placement, impression and test flag from. It
     * is fixed at construction.
     */
    public final AdConfig2 ad;
    public final int adType;
    /**
     * Number of addDuration calls so far. While it is 0, reportPlayback skips its count report.
     */
    public int impressionCount;
    /**
     * Largest duration passed to addDuration. It starts at 0, so negative durations never lower
     * it.
     */
    public long maxDuration = 0;
    /**
     * Set by reportStart in elapsed-realtime milliseconds and read only by reportEnd.
     */
    public long startTime;

    /**
     * adType is passed unchanged into every report except the error value itself.
     */
    public AdEventReporter(AdConfig2 ad, int adType) {
        this.ad = ad;
        this.adType = adType;
    }

    @Override
    public void reportStart() {
        // reportEnd measures its duration from this time. If start never ran, startTime is 0 and
        // the duration spans the whole uptime.
        this.startTime = SystemClock.elapsedRealtime();
        PlacementInfo placement = this.ad.getPlacement();
        // The placements array is read only here. It is separate from getPlacement, which supplies
        // placementId.
        PlacementInfo[] placements = this.ad.getPlacements();
        String placementId = "0";
        if (placement != null) {
            placementId = placement.getId();
        }
        String refId = "0";
        // The reference id comes from the first entry of the placements array.
        if (placements != null && placements.length != 0) {
            refId = placements[0].getId();
        }
        // Start is the only report that carries a refId.
        report(6000900,
                new ReportBuilder()
                        .withAdKey(this.ad.getAdKey())
                        .withAdType(this.adType)
                        .withImpressionId(this.ad.getImpression() == null ? "0" : this.ad.getImpression().getId())
                        .withTestFlag(this.ad.isTest())
                        .withPlacementId(placementId)
                        .withRefId(refId));
    }

    @Override
    public void reportClick() {
        PlacementInfo placement = this.ad.getPlacement();
        String placementId = "0";
        if (placement != null) {
            placementId = placement.getId();
        }
        String impId = "0";
        if (this.ad.getImpression() != null) {
            impId = this.ad.getImpression().getId();
        }
        // The click report carries the same fields as the start report, minus refId.
        report(6000903,
                new ReportBuilder()
                        .withAdKey(this.ad.getAdKey())
                        .withAdType(this.adType)
                        .withImpressionId(impId)
                        .withTestFlag(this.ad.isTest())
                        .withPlacementId(placementId));
    }

    @Override
    public void reportEnd() {
        // The result is cast to int, so very long spans wrap.
        int duration = (int) (SystemClock.elapsedRealtime() - this.startTime);
        PlacementInfo placement = this.ad.getPlacement();
        String impId = "0";
        if (this.ad.getImpression() != null) {
            impId = this.ad.getImpression().getId();
        }
        String placementId = "0";
        if (placement != null) {
            placementId = placement.getId();
        }
        // Unlike the other reports, this one carries no ad key.
        report(6000902,
                new ReportBuilder().withImpressionId(impId).withTestFlag(this.ad.isTest()).withPlacementId(placementId).withAdType(this.adType).withDuration(duration));
    }

    @Override
    public void addDuration(long duration) {
        // Counts calls and keeps the longest duration seen. For example, calls with 300, 900 and
        // 500 give a count of 3 and a maximum of 900.
        this.impressionCount++;
        this.maxDuration = Math.max(duration, this.maxDuration);
    }

    @Override
    public void reportError(int code, Exception error) {
        PlacementInfo placement = this.ad.getPlacement();
        String placementId = "0";
        if (placement != null) {
            placementId = placement.getId();
        }
        ReportBuilder builder = new ReportBuilder()
                .withAdKey(this.ad.getAdKey())
                .withAdType(this.adType)
                .withImpressionId(this.ad.getImpression() == null ? "0" : this.ad.getImpression().getId())
                .withTestFlag(this.ad.isTest())
                .withPlacementId(placementId);
        // The error code travels as the report value rather than in the builder. The exception is
        // not included in the report.
        reportWithValue(6000901, Integer.valueOf(code), builder);
    }

    @Override
    public void reportPlayback(long duration) {
        PlacementInfo placement = this.ad.getPlacement();
        String adKey = this.ad.getAdKey();
        String placementId = "0";
        if (placement != null) {
            placementId = placement.getId();
        }
        String impId = "0";
        if (this.ad.getImpression() != null) {
            impId = this.ad.getImpression().getId();
        }
        // The ids and the test flag are read once, so both reports below carry the same values.
        boolean isTest = this.ad.isTest();
        // The count report is skipped when addDuration was never called. The playback report is
        // always sent.
        if (this.impressionCount != 0) {
            // For example, after addDuration(300) and addDuration(900), this report carries count
            // 2 and max duration 900.
            report(6000904,
                    new ReportBuilder()
                            .withAdKey(adKey)
                            .withAdType(this.adType)
                            .withImpressionId(impId)
                            .withTestFlag(isTest)
                            .withPlacementId(placementId)
                            .withCount(this.impressionCount)
                            .withMaxDuration(this.maxDuration));
        }
        // The play duration is the caller's value, sent as is. It is not derived from startTime.
        report(6000905,
                new ReportBuilder()
                        .withAdKey(adKey)
                        .withAdType(this.adType)
                        .withImpressionId(impId)
                        .withTestFlag(isTest)
                        .withPlacementId(placementId)
                        .withPlayDuration(duration));
    }

    public final void report(int action, EventParams params) {
        // Builds a new AdInfo2 from the ad on every call rather than keeping one.
        Analytics.report(action, AdInfo2.from(this.ad), params);
    }

    public final void reportWithValue(int action, Integer value, EventParams params) {
        // Works like report but adds a numeric value. In this class, reportError is its only
        // caller.
        Analytics.reportValue(action, AdInfo2.from(this.ad), value, params);
    }
}
