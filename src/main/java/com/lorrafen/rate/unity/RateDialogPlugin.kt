/*
 * Lets Unity drive the rate dialog through the shared RateManager. RateInit forwards dialog state
 * codes as ERDialogStateChanged stat events. The two RateDialogShow overloads run the same gate:
 * config enabled, feature not disabled, record the attempt, then ask prefs whether to show. They
 * differ only in an optional delay and in what they return.
 */
package com.lorrafen.rate.unity

import coroutine.scope.CoroutineScopes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import rate.RateModule
import rate2.RateManager
import unity.bridge.JsonParams
import unity.bridge.StatEvent

object RateDialogPlugin {

    /**
     * Read once, when this object is first initialized, and kept for every later call.
     */
    private val rateManager = RateManager.requireValue()

    @JvmStatic
    fun RateInit() {

        rateManager.events
            .map {
                // Codes 1 to 4 map to shown, closed, rated and canceled. Any other code, for
                // example 5, is sent as UNKNOWN.
                when (it) {
                    1 -> "shown"
                    2 -> "closed"
                    3 -> "rated"
                    4 -> "canceled"
                    else -> "UNKNOWN"
                }
            }
            .onEach {
                StatEvent("ERDialogStateChanged")
                    .put("state", it)
                    .send()
            }
            .catch {
                RateModule.log.e(it, "Error received in stream ERDialogStateChanged")
            }
            .launchIn(CoroutineScopes.defaultScope)
    }

    @JvmStatic
    fun RateDialogShow(): Boolean {

        val prefs = rateManager.prefs
        if (!rateManager.rateConfig.isEnabled) {
            RateModule.log.d("Unable to create rate dialog: disabled in config")
            return false
        }

        if (prefs.isRateDisabled) {
            RateModule.log.d("Unable to create rate dialog: functionality completed")
            return false
        }

        // The attempt is recorded before the decision, so it is stored even when the dialog is
        // then skipped.
        prefs.markRateShown()

        if (prefs.shouldShowRateDialog(rateManager.rateConfig)) {
            return rateManager.showRateDialog()
        } else {
            RateModule.log.config { "Rate dialog was skipped, rateCount = ${prefs.getRateCount()}" }
            return false
        }
    }

    @JvmStatic
    fun RateDialogShow(params: String?): Boolean {
        val json = JsonParams.parse(params, "couldn't parse rate params").json
        // A missing show_delay_ms gives 0. A non-integer value gives -1, and delay returns at once
        // for values of 0 or less. For example, {"show_delay_ms":1500} waits 1.5 seconds.
        val showDelay = if (json.has("show_delay_ms")) json.optInt("show_delay_ms", -1).toLong() else 0L

        val prefs = rateManager.prefs
        val rateConfig = rateManager.rateConfig

        if (!rateConfig.isEnabled) {
            RateModule.log.d("Unable to create rate dialog: disabled in config")
            return false
        }

        if (prefs.isRateDisabled) {
            RateModule.log.d("Unable to create rate dialog: functionality completed")
            return false
        }

        prefs.markRateShown()

        if (prefs.shouldShowRateDialog(rateConfig)) {
            CoroutineScopes.defaultScope.launch {
                delay(showDelay)
                rateManager.showRateDialog()
            }
            // Returns true once the show is scheduled, not the result of showRateDialog as the
            // overload without arguments does.
            return true
        } else {
            RateModule.log.config { "Rate dialog was skipped, rateCount = ${prefs.getRateCount()}" }
            return false
        }
    }
}
