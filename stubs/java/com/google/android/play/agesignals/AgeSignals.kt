// Stand-in for Google Play's Age Signals API (com.google.android.play:age-signals, not served to this
// build): the device's Play Store answers the user's age signals. This machine has no Play Store, so
// the device's manager (a FakeAgeSignalsManager, as the SDK's testing package has it) answers
// API_NOT_AVAILABLE until it is given the user's signals.
package com.google.android.play.agesignals

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager

interface AgeSignalsManager {
    fun checkAgeSignals(request: AgeSignalsRequest): Task<AgeSignalsResult>
}

object AgeSignalsManagerFactory {
    private val device = FakeAgeSignalsManager().apply {
        setNextAgeSignalsException(AgeSignalsException(AgeSignalsException.API_NOT_AVAILABLE))
    }

    /** The device's age-signals manager (one per process, as Play's service is). */
    @JvmStatic
    fun create(context: Context): AgeSignalsManager = device
}

class AgeSignalsRequest private constructor() {
    class Builder {
        fun build() = AgeSignalsRequest()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** The user's status (verified, supervised...) and, for a supervised user, the age range. */
class AgeSignalsResult private constructor(
    private val userStatus: Int?,
    private val ageLower: Int?,
    private val ageUpper: Int?,
) {
    fun userStatus(): Int? = userStatus
    fun ageLower(): Int? = ageLower
    fun ageUpper(): Int? = ageUpper

    class Builder {
        private var userStatus: Int? = null
        private var ageLower: Int? = null
        private var ageUpper: Int? = null
        fun setUserStatus(value: Int?) = apply { userStatus = value }
        fun setAgeLower(value: Int?) = apply { ageLower = value }
        fun setAgeUpper(value: Int?) = apply { ageUpper = value }
        fun build() = AgeSignalsResult(userStatus, ageLower, ageUpper)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class AgeSignalsException(val errorCode: Int) : Exception("Age signals error: $errorCode") {
    companion object {
        const val API_NOT_AVAILABLE = -1
    }
}
