/*
 * Adapts several unrelated one-argument callbacks to a single Function1 type, where kind picks the
 * branch and captured holds the object that branch needs. Each branch casts both captured and the
 * argument to its own expected types, so a kind must be paired with matching values or the cast
 * throws ClassCastException. Kind 3 and any other value outside 0 to 2 fall through to the
 * viewability branch, while kind 2 only logs and returns Unit.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.layout.FlowLayoutOverflowState
import androidx.compose.foundation.layout.FlowRowOverflow
import com.applovin.impl.lb_2
import analytics.ets.EtsConfig
import logging.LogWrapper
import viewability.ViewableListener
import java.util.logging.Level

class b0_2(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeTransitionHelper(captured as Function2<Any?, Any?, Any?>, p1 as AnimationScope<*, *>)
            1 -> invokeFlowOverflow(captured as Function3<Any?, Any?, Any?, Any?>, p1 as FlowLayoutOverflowState)
            2 -> invokeConfig(captured as LogWrapper, p1 as EtsConfig)
            else -> invokeViewability(captured as ViewableListener, p1 as Function1<Any?, Any?>)
        }

    private fun invokeTransitionHelper(
        onFrameBlock: Function2<Any?, Any?, Any?>,
        frame: AnimationScope<*, *>,
    ) = h(onFrameBlock, frame)

    private fun invokeFlowOverflow(
        onCollapsedToEnd: Function3<Any?, Any?, Any?, Any?>,
        flowLayoutOverflowState: FlowLayoutOverflowState,
    ) = FlowRowOverflow.Companion.a(onCollapsedToEnd, flowLayoutOverflowState)

    private fun invokeConfig(
        logWrapper: LogWrapper,
        conf: EtsConfig,
    ) {
        val level = Level.INFO
        // The message, including the string form of conf, is only built when the wrapper reports
        // logging enabled.
        if (logWrapper.enabled) {
            logWrapper.logger.log(level, "[EtsConfig] Config received: $conf")
        }
    }

    private fun invokeViewability(viewableListener: ViewableListener, onIsViewable: Function1<Any?, Any?>) =
        lb_2(viewableListener, onIsViewable)
}
