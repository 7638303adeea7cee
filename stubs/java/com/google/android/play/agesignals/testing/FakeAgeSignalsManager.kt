// Stand-in for the Age Signals SDK's testing manager (not served to this build): answers every
// check with the result or the error it was given last.
package com.google.android.play.agesignals.testing

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult

class FakeAgeSignalsManager : AgeSignalsManager {
    @Volatile private var result: AgeSignalsResult? = null
    @Volatile private var exception: AgeSignalsException? = null

    fun setNextAgeSignalsResult(result: AgeSignalsResult) {
        this.result = result
        exception = null
    }

    fun setNextAgeSignalsException(exception: AgeSignalsException) {
        this.exception = exception
        result = null
    }

    override fun checkAgeSignals(request: AgeSignalsRequest): Task<AgeSignalsResult> =
        exception?.let { Tasks.forException(it) } ?: Tasks.forResult(result)
}
