/*
 * Runs callbacks as coroutines on a given dispatcher, which is the main one by default, either at
 * once or after a delay.
 */
package com.chartboost.sdk.impl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CallDispatcher(dispatcher: CoroutineDispatcher = Dispatchers.Main) : CallScheduler {
    /**
     * Because of the SupervisorJob, a failing call does not cancel the scope or any other
     * scheduled call.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    override fun schedule(call: () -> Unit) {
        scope.launch { call() }
    }

    override fun scheduleDelayed(delayInMillis: Long, call: () -> Unit) {
        scope.launch {
            delay(delayInMillis)
            call()
        }
    }
}
