/*
 * Splits a list of (ad, ad data) pairs into ads that may still be returned and ads whose report
 * record calls for a report. It sends the collected reports in one batch and returns only the
 * remainder. When the list is empty, or the config switch for the ad unit is not 1, the input list
 * is returned as is and no lookup is made.
 */
package com.lormetix.adn.request2;

import android.util.Pair;

import com.lormetix.adn.ads.LormeTixAdFormat;
import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.config.RemoteConfig;
import com.lormetix.adn.event.AdInfo2;
import com.lormetix.adn.event.EventParams;
import com.lormetix.adn.model.AdBase;
import com.lormetix.adn.util.ReportSender;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 过滤广告用，是否过滤由配置 enfai 决定。
 * <p>
 * 过滤需要分出可用和已上报的两部分，然后进行结果上报。
 */
public abstract class AdFilter {

    public static List filterReported(List all, String adUnitId, LormeTixAdFormat format, AdInfo2 adInfo2) {
        if (all.isEmpty() || RemoteConfig.getInstance().getInt("enfai", adUnitId, format, 1) != 1) {
            return all;
        }

        List available = new ArrayList<>();
        JSONArray toBeReports = new JSONArray();

        for (Pair p : (List<Pair>) all) {
            // Each pair's second element must be an AdBase, and a non-null report moves the ad out
            // of the result. Example: three pairs where one produces a report give two returned
            // pairs and a tracked count of 1 out of 3.
            JSONObject donation = buildReport((AdBase) p.second);
            if (donation != null) {
                toBeReports.put(donation);
            } else {
                available.add(p);
            }
        }

        // 上报事件
        if (toBeReports.length() > 0) {
            ReportSender.getInstance().send(toBeReports, null);
            Analytics.track(6000008, adInfo2, toBeReports.length(), all.size(), (EventParams) null);
        }

        return available;
    }

    // 报告类型 1 在已有记录时、类型 2 在无记录时生成上报数据。
    public static JSONObject buildReport(AdBase adConfig) {
        int reportType = adConfig.getReportType();
        if (reportType != 1 && reportType != 2) {
            return null;
        }

        // A lookup result above zero counts as an existing record and exactly zero as none. Type 1
        // reports only when a record exists, type 2 only when none exists, and any other type
        // never reports.
        long reportResult = ReportSender.getInstance().lookup(adConfig.getReportId());
        if ((reportType == 1 && reportResult > 0)
                || (reportType == 2 && reportResult == 0)) {
            return ReportSender.buildJson(adConfig.getReportId(), reportResult);
        }

        return null;
    }
}
