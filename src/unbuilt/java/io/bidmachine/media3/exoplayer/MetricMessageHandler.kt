/*
 * Holds one value that is used two ways. get builds an error text that names the metric case of a
 * MetricRequirement, and invoke passes field f of the same value to the given player's q.
 */
package io.bidmachine.media3.exoplayer

import io.bidmachine.protobuf.sdk.MetricRequirement

class MetricMessageHandler(_a: Any) : io.bidmachine.media3.common.util.p.a_2, io.bidmachine.utils.lazy.LazyValue  {
    val value = _a
    override fun get ()  :Any ?  {
        val message = "Unsupported Metric - " + (value as (MetricRequirement)).metricCase.name + ", it must be GeometryMetric or VisibilityMetric or LifecycleMetric or OverlapMetric"
        return message
    }

    override fun invoke (a :Any)   {
        val player = a as (io.bidmachine.media3.common.y_2.c_2)
        player.q((value as (e1_2)).f)
    }
}
