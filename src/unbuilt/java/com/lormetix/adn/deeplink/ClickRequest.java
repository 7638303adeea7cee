/*
 * Holds one ad click, built once and then read by every step of the click chain. The constructor
 * reads most values from the ad config and the rest from the Builder, validates the deep link and
 * records the start time from elapsedRealtime. started, redirectUrl and flags are the only
 * non-final fields; HandlerChain writes started and the steps write flags as they run.
 */
package com.lormetix.adn.deeplink;

import android.content.Context;
import android.os.SystemClock;

import com.lormetix.adn.ad.AdConfig2;
import com.lormetix.adn.ad.AdResponse;
import com.lormetix.adn.core.Config;
import com.lormetix.adn.report.AdInfo2;
import com.lormetix.adn.util.UrlUtil;

public class ClickRequest {
    public final AdConfig2 ad;
    public final com.lormetix.adn.format.AdFormat2 adInfo;
    public final AdResponse adRequest;
    public final com.lormetix.adn.report.AdInfo2 eventParams;
    public final boolean fullChain;
    public final int type;
    /**
     * True when the ad's deep link passed UrlUtil.isValidUrl. ActivityStep runs only in that case,
     * and deepLink is null otherwise.
     */
    public final boolean validUrl;
    public final boolean autoClose;
    public final boolean browserEnabled;
    public final Context context;
    public final String clickUrl;
    public final String deepLink;
    public final String packageName;
    public final int priority;
    public final Integer resultCode;
    public final boolean skipReport;
    public final boolean skipResult;
    public final boolean testMode;
    public final boolean useBrowser;
    public final boolean preferApp;
    /**
     * elapsedRealtime at construction. Steps subtract it to report the total time from click to
     * launch.
     */
    public final long startTime;
    public boolean started;
    public String redirectUrl;
    /**
     * Bit set built up by the steps: 8 when the activity is tried, 16 when it launches, 128 when
     * the browser is tried and 256 when it opens. It is sent as the click event code.
     */
    public int flags;

    
    public static class Builder {
        public String packageName;
        public int type;
        public AdConfig2 adConfig;
        public boolean skipReport;
        public boolean skipResult;
        public Integer resultCode;
        public boolean useBrowser;
        public boolean autoClose;
        public boolean testMode;


        /**
         * Defaults: browser allowed, auto close on, result code 0, both skip flags and test mode
         * off. packageName stays null and type stays 0 until set.
         */
        public Builder(AdConfig2 adConfig) {
            this.skipResult = false;
            this.skipReport = false;
            this.resultCode = 0;
            this.useBrowser = true;
            this.autoClose = true;
            this.testMode = false;
            this.adConfig = adConfig;
        }

        /**
         * The value goes into packageName, which becomes ClickRequest.packageName.
         */
        public Builder setUrl(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public final Builder setFlagA(boolean flag) {
            this.skipResult = flag;
            return this;
        }

        public final Builder setType(int type) {
            this.type = type;
            return this;
        }

        public final Builder setFlagB(boolean flag) {
            this.skipReport = flag;
            return this;
        }

        /**
         * Copies resultCode into type, url into packageName, consumed into skipResult and handled
         * into skipReport. For example, a guarded click (consumed false, handled true) gives
         * skipResult false and skipReport true.
         */
        public Builder fromParams(ClickParams params) {
            return setType(params.resultCode)
                    .setUrl(params.url)
                    .setFlagA(params.consumed)
                    .setFlagB(params.handled);
        }

        public ClickRequest build() {
            return new ClickRequest(this);
        }
    }

    public ClickRequest(Builder builder) {
        // Taken before anything else, so durations measured against it cover the whole request
        // from here on.
        this.startTime = SystemClock.elapsedRealtime();
        this.started = false;
        this.flags = 0;
        this.ad = builder.adConfig;
        this.adInfo = this.ad.getFormat();
        this.clickUrl = this.ad.getClickUrl();
        String deepLinkUrl = this.ad.getDeepLink();
        this.preferApp = this.ad.isPreferApp();
        // An invalid deep link is replaced with null so no step can launch it, while validUrl
        // keeps the check result for canHandle.
        boolean validUrl = UrlUtil.isValidUrl(deepLinkUrl);
        this.validUrl = validUrl;
        if (!validUrl) {
            deepLinkUrl = null;
        }
        this.deepLink = deepLinkUrl;
        this.fullChain = this.ad.isFullChain();
        this.browserEnabled = this.ad.isBrowserEnabled();
        this.packageName = builder.packageName;
        this.skipResult = builder.skipResult;
        this.skipReport = builder.skipReport;
        this.resultCode = builder.resultCode;
        this.useBrowser = builder.useBrowser;
        this.autoClose = builder.autoClose;
        this.context = Config.getInstance().getContext();
        this.eventParams = AdInfo2.from(this.ad);

        this.priority = -1;
        // Built from the ad alone: its request id and landing URL fill two slots, and the others
        // are empty strings or null.
        this.adRequest = new AdResponse(
                200,
                this.ad.getRequestId(),
                null,
                "",
                this.ad.getLandingUrl(),
                "",
                null);
        this.type = builder.type;
        this.testMode = builder.testMode;
    }
}
