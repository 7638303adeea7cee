/*
 * Builds the impression info for an ad served through the mediator and works out the serving
 * network from the name the mediator reports. The companion's resolveNetwork cleans that name and
 * looks it up in networkMap, falling back to AdNetwork.fromString. It then splits PubNative into a
 * bidding variant and a custom variant by instance name. fillAnalytics adds the network placement,
 * and adds the raw reported name only when no network matched.
 */
package ads.mediation.melvelix

import ads.easyads.EasyAdsLogging
import app.impression.BaseAdInfo
import app.impression.ImpressionId
import app.value.DoubleBox
import app.viewbinding.hasText
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import com.lorrafen.analytics.event.Event
import java.util.logging.Level

/**
 * Revenue passed to the base is the bid floor value, or 0.0 when fbValsaNor is null.
 */
internal class MelveLixAdInfo2(
    type: AdType2,
    impressionId: ImpressionId,
    createTime: Long,
    autoReloadTime: Long,
    fbValsaNor: DoubleBox?,
    adUnitId: String?,
    priceAccuracy: String?,
    instanceName: String?,
    networkPlacement: String?,
    val ironSourceName: String?
) : BaseAdInfo(
    type,
    impressionId,
    fbValsaNor?.value ?: 0.0,
    null,
    fbValsaNor,
    createTime,
    autoReloadTime,
    resolveNetwork(ironSourceName, instanceName),
    adUnit = adUnitId,
    networkPlacement = networkPlacement
) {

    /**
     * The creative id is reported only when the connection type has text.
     */
    override fun shouldReportCreativeId(connectionType: String?): Boolean =
        hasText(connectionType)

    override fun fillAnalytics(builder: Event.Builder) {
        super.fillAnalytics(builder)
        builder
            .putValue(networkPlacement, "networkPlacement")
        if (network == AdNetwork.Unknown) {
            // If the name could not be mapped, report the raw network name
            builder.putValue(ironSourceName, "networkName")
        }
    }

    private companion object {
        /**
         * Example: "Ad Manager" becomes "admanager" and maps to GoogleAdManager; "Verve" with
         * instance "Bidding" stays PubNative, while any other instance name, null included, turns
         * it into PubNativeCustom.
         */
        private fun resolveNetwork(ironSourceName: String?, instanceName: String?): AdNetwork {
            // 如果 IronSource 没给名字，直接返回未知
            if (ironSourceName == null) return AdNetwork.Unknown

            // 清洗名称：转小写、去空白字符
            val trimmedName = ironSourceName
                .lowercase()
                .filterNot { it.isWhitespace() }

            // 尝试从 Map 中获取，取不到就 fallback 到标准解析
            var network = networkMap[trimmedName] ?: AdNetwork.fromString(trimmedName)

            // 如果是 PubNative 但不是 Bidding 实例，改用 PubNativeCustom
            if (network == AdNetwork.PubNative && instanceName != "Bidding") {
                network = AdNetwork.PubNativeCustom
            }

            // 日志记录
            if (EasyAdsLogging.isEnabled) {
                // The isEnabled check avoids building the message string when logging is off.
                EasyAdsLogging.logger.log(
                    Level.FINE,
                    "[MelveLixAdNetworkMapper] ironSourceName = $ironSourceName; trimmedName = $trimmedName; instanceName = $instanceName; result = $network"
                )
            }

            return network
        }
    }
}
