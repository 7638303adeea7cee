package app.bratazo

import android.app.Activity

/**
 * A lanvitec ad that can be shown over an activity.
 */
interface Campaign {

    /**
     * Id of the lanvitec campaign
     */
    val creativeId: String

    /**
     * Type of the lanvitec campaign
     */
    val type: AdType

    /**
     * Returns true only when the show was started; false means nothing was shown.
     */
    fun show(activity: Activity): Boolean
}
