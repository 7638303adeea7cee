package app.agate

import agate.AgateApi
import android.app.Activity
import app.agate2.isBlocked
import com.lorrafen.consent2.ui.consent.ConsentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow, пропускающий только запуски Activity, которые нужно завершить из-за блокировки по Age Gate.
 * @param flow Исходный flow запусков Activity.
 * @param manager Источник состояния Age Gate.
 */
internal class AttemptFilter(
    private val flow: Flow<Pair<Int, Activity>>,
    private val manager: AgateApi
) : Flow<Pair<Int, Activity>> {

    /**
     * Each collection wraps the downstream collector, so filtering is applied per collector.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        flow.collect(AttemptFilterCollector(collector, manager))
    }

    private class AttemptFilterCollector(
        private val collector: FlowCollector<Pair<Int, Activity>>,
        private val manager: AgateApi
    ) : FlowCollector<Pair<Int, Activity>> {
        /**
         * The blocked status is read at every emission, so activities started before or after a
         * block are judged by the current state.
         */
        override suspend fun emit(value: Pair<Int, Activity>) {
            val (intValue, activity) = value

            // Пропускаем только Activity с кодами 100–102 при заблокированном статусе, кроме ConsentActivity.
            if (manager.currentState().status.isBlocked && activity !is ConsentActivity &&
                (intValue == 100 || intValue == 101 || intValue == 102)
            ) {
                // Only matching launches pass; everything else is silently dropped, and
                // ConsentActivity is never passed so the consent screen can still show while
                // blocked.
                collector.emit(value)
            }
        }
    }
}
