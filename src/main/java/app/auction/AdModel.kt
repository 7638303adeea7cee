package app.auction

import androidx.annotation.MainThread
import app.impression.AdInfo2
import stream.StateStream

interface AdModel {
    fun getStateFlow(): StateStream
    /**
     * All flags default to false unless an implementation overrides them.
     */
    val isLoading: Boolean
        get() = false
    val isExpired: Boolean
        get() = false
    val isPaid: Boolean
        get() = false
    val bidInfo: AdInfo2

    /** The ad's details, under the name the mediator results read. */
    fun impressionData(): AdInfo2 = bidInfo
    
    /**
     * Call to destroy ad instance.
     */
    @MainThread
    fun destroy()

    /** Whether the network takes a report of the bid this ad lost. */
    fun canReportLoss(): Boolean = false
}
