/*
 * Exposes one shared RxJava scheduler, backed by BackgroundExecutor, for delivering consent
 * callbacks to Unity.
 */
package com.lorrafen.consent2.unity

import executors.BackgroundExecutor
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object UnitySchedulers {

    @JvmField
    val SINGLE_SCHEDULER: Scheduler = Schedulers.from(BackgroundExecutor.executor)

    fun single(): Scheduler {
        return SINGLE_SCHEDULER
    }
}
