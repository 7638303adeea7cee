package app.auction

import androidx.annotation.MainThread
import app.impression.AdInfo2

interface AdModel {
    val state: rz.k1_2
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
    
    /**
     * Call to destroy ad instance.
     */
    @MainThread
    fun destroy()
}
