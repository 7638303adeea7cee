/*
 * One object serves as four kinds of callback, and each interface method casts the shared target
 * to a different type. The caller must build it with a target that matches the interface it will
 * be called through, or the cast throws ClassCastException. The kind value is read only by apply.
 */
package com.amazon.aps_inmobi_adapter

import androidx.compose.foundation.gestures.e_2
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import functions.Function2
import io.bidmachine.ads.networks.gam.r_2
import io.bidmachine.utils.lazy.b_2
import app.consent.sync.SyncStateProvider

class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    ApsAsyncUtil.ApsReturnRunnable<Any?>,
    ListenerSet.Event<AnalyticsListener>,
    b_2<String>,
    Function2<Any, Any> {

    override fun invoke(listener: AnalyticsListener) {
        // The analytics event carries its EventTime in target and hands it with the listener to
        // the collector's static helper.
        val eventTime = target as AnalyticsListener.EventTime
        DefaultAnalyticsCollector.l0(eventTime, listener)
    }

    // Kind 3 forwards to an e_2 callback; any other kind to a SyncStateProvider.
    override fun apply(p0: Any): Any {
        return when (kind) {
            3 -> {
                val c = target as e_2
                c.invoke(p0)
            }
            else -> {
                val c = target as SyncStateProvider
                c.invoke(p0)
            }
        }
    }

    override fun get(): String {
        val sk = target as r_2
        // For example, a d_3 of 5 yields "onAdLoaded (5)".
        return "onAdLoaded (" + sk.d_3 + ")"
    }

    override fun run(): Any? {
        // Here the target is the adapter itself, passed to its static token lookup.
        return ApsInMobiAdapter.getSignalToken(target as ApsInMobiAdapter)
    }
}
