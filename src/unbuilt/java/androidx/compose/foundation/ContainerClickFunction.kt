/*
 * Combines two unrelated one-argument callbacks in one Function1, picked by the kind passed to the
 * constructor. Kind 0 passes the stored string and the semantics receiver to CanvasKt.b and
 * returns its result. Every other kind reads the target as a banner container and the argument as
 * a click kind, and always returns Unit.
 */
package androidx.compose.foundation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import banner.BannerType
import bannerad.BannerAd
import app.banner3.BannerContainer
import app.banner3.BannerHolder
import app.lorrerex.analytics.LorreRexEvent
import lorrerex.ClickKinds
import cclog.LorreRexLog
import java.util.logging.Level
import kotlin.jvm.functions.Function1

class ContainerClickFunction(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> CanvasKt.b(target as String, p1 as SemanticsPropertyReceiver)
        else -> {
            val container = target as BannerContainer
            val type = p1 as ClickKinds.ClickKind
            // The banner comes from the container's reference, which may be empty. If there is no
            // banner or it has no type, nothing is logged and no ContainerClick event is tracked.
            val banner: BannerAd? = container.bannerRef.get() as BannerHolder?
            if (banner != null) {
                val bannerType: BannerType? = banner.getBannerType()
                if (bannerType != null) {
                    val log = LorreRexLog.instance
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "[CC_PROTECT] Container click($type)")
                    }
                    container.tracker.track(LorreRexEvent.ContainerClick(type, bannerType))
                }
            }
            Unit
        }
    }
}
