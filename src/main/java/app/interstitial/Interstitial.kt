/*
 * Contract for a showable ad model that has a showing flag and accepts ForceClosedState listeners.
 */
package app.interstitial

import android.app.Activity
import app.auction.AdModel
import com.lorrafen.ads.controller.interstitial.ForceClosedState

interface Interstitial : AdModel {

    val isShowing: Boolean

    fun show(activity: Activity, placement: String): Boolean

    fun addListener(listener: ForceClosedState)
}
