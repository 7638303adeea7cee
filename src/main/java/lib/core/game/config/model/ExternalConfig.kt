package lib.core.game.config.model

import com.google.gson.annotations.SerializedName
import config.SeasonEvent

/**
 * The game's remote config: the ads block (top level "ads1") and the sections of "extended_params",
 * under the keys the deserializers read; a section the config leaves out stays null.
 */
class ExternalConfig(
    @Transient val ads: AdsConfig? = null,
    @SerializedName("app") val app: AppConfig? = null,
    @SerializedName("hints") val hints: HintsConfig? = null,
    @SerializedName("marketing_events") val marketingEvents: MarketingEventsConfig? = null,
    @SerializedName("dc_rules") val dcRules: DcRulesConfig? = null,
    @SerializedName("liveops_days_after_install") val liveOpsDaysAfterInstall: Int? = null,
    @SerializedName("liveops_days_before_end") val liveOpsDaysBeforeEnd: Int? = null,
    @SerializedName("seasonal_events") val seasonalEvents: Array<SeasonEvent>? = null
) {
    class Builder {
        private var ads: AdsConfig? = null
        private var app: AppConfig? = null
        private var hints: HintsConfig? = null
        private var marketingEvents: MarketingEventsConfig? = null
        private var dcRules: DcRulesConfig? = null
        private var liveOpsDaysAfterInstall: Int? = null
        private var liveOpsDaysBeforeEnd: Int? = null
        private var seasonalEvents: Array<SeasonEvent>? = null

        fun setAds(ads: AdsConfig?) = apply { this.ads = ads }
        fun setApp(app: AppConfig?) = apply { this.app = app }
        fun setHints(hints: HintsConfig?) = apply { this.hints = hints }
        fun setMarketingEvents(events: MarketingEventsConfig?) = apply { marketingEvents = events }
        fun setDcRules(rules: DcRulesConfig?) = apply { dcRules = rules }
        fun setLiveOpsDaysAfterInstall(days: Int) = apply { liveOpsDaysAfterInstall = days }
        fun setLiveOpsDaysBeforeEnd(days: Int) = apply { liveOpsDaysBeforeEnd = days }
        fun setSeasonalEvents(events: Array<SeasonEvent>?) = apply { seasonalEvents = events }

        fun build() = ExternalConfig(ads, app, hints, marketingEvents, dcRules, liveOpsDaysAfterInstall,
            liveOpsDaysBeforeEnd, seasonalEvents)
    }

    companion object {
        /** A config of the ads block alone; every other section keeps its default. */
        @JvmStatic
        fun fromAds(ads: AdsConfig?) = ExternalConfig(ads = ads)
    }
}

/** The config's sections, as Gson reads them (no caller reads a field of one). */
class AdsConfig
class AppConfig
class HintsConfig
class MarketingEventsConfig
class DcRulesConfig
