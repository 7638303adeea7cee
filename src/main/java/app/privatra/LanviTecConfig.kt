/*
 * A Gson model whose properties map to the snake_case JSON keys given in the annotations. Every
 * property defaults to null, so missing keys stay null.
 */
package app.privatra

import com.google.gson.annotations.SerializedName

data class LanviTecConfig(
    @SerializedName("main")
    var mainConfig: PlacementConfig? = null,
    @SerializedName("rewarded")
    var rewardedConfig: PlacementConfig? = null,
    @SerializedName("interstitial")
    var interstitialConfig: PlacementConfig? = null,
    @SerializedName("cache_error_analytics_threshold")
    var cacheErrorAnalyticsThreshold: Int? = null,
    @SerializedName("cache_error_skip_threshold")
    var cacheErrorSkipThreshold: Int? = null,
) {
    /**
     * The string names the class LanviTecConfigDto rather than its real name, and it lists all
     * five fields in declaration order.
     */
    override fun toString() = "LanviTecConfigDto(mainConfig=$mainConfig, rewardedConfig=$rewardedConfig, " +
            "interstitialConfig=$interstitialConfig, cacheErrorAnalyticsThreshold=$cacheErrorAnalyticsThreshold, " +
            "cacheErrorSkipThreshold=$cacheErrorSkipThreshold)"
}
