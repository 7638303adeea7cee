package com.lorrafen.ads.controller.interstitial

/**
 * sealed class to keep the state of recently clicked interstitial
 */
sealed class ForceClosedState {

    /**
     * The last interstitial is shown
     */
    data object ForceClosedShown : ForceClosedState()

    /**
     * Interstitial is clicked
     */
    data object ForceClosedClicked : ForceClosedState()

}
