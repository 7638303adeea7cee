/*
 * Collects the RewardedImpl's data source through a map collector and then a filter collector,
 * ending in a collector that follows the app's background and foreground switches. That collector
 * updates impl.state and adds up the time spent in the background into impl.backgroundTime.
 */
package ads.rewarded2

import android.os.SystemClock
import ads.source.EASY_REWARDED
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import kotlinx.coroutines.flow.FlowCollector

class SubscribeCollectSuspend(private val impl: RewardedImpl) {
    suspend fun run() {
        val appStateEmitter = object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                val appState = (value as Number).toInt()
                when (appState) {
                    // 100: app went to background, 101: app came back to foreground
                    100 -> {
                        impl.backgroundStartTime = SystemClock.elapsedRealtime()
                        impl.state = 100
                    }
                    101 -> {
                        if (impl.backgroundStartTime > 0L) {
                            // Adds this background spell to the running total. For example,
                            // leaving at 1000 ms and returning at 4000 ms adds 3000 to
                            // backgroundTime.
                            impl.backgroundTime = SystemClock.elapsedRealtime() - impl.backgroundStartTime + impl.backgroundTime
                            // Zeroing the start marks that no background spell is open.
                            impl.backgroundStartTime = 0L

                            EASY_REWARDED.i { "${impl.logTag()} Time spent in background: ${impl.backgroundTime}" }
                        } else {
                            // Coming back to the foreground with no recorded start resets the
                            // total to zero instead of adding to it.
                            impl.backgroundTime = 0L
                        }
                        impl.state = 101
                    }
                }
            }
        }

        val flow = impl.dataSource.flow()
        val rewardedFinalCall = RewardedFilterCollector2(appStateEmitter, impl)
        val rewardedMap = RewardedMapCollector(rewardedFinalCall)
        flow.collect(rewardedMap)
    }
}
