/*
 * Drives one ad network's initialization after its config is set to an enabled value. Assigning
 * config goes through ConfigDelegate, which calls onConfigUpdated only when the value changes.
 * That starts a UI-scope coroutine which waits for the activity tracker and
 * NetworksInitTracker.statusFlow, checks consent, then calls startInit with the success and
 * failure callbacks. Those callbacks and the catch blocks here share initState and stateFlow, and
 * stateFlow ends either completed or failed.
 */
package adinit

import app.activity2.ActivityTracker
import ads.config4.AdNetworkConfig
import android.content.Context
import androidx.annotation.CallSuper
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.wrapTracker
import app.consent2.ConsentManager
import flow.Scopes
import app.init.AdEnvironment
import app.time.Clock
import java.util.logging.Level
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AdsLog

public abstract class BaseAdNetworkWrapper<C : AdNetworkConfig>(
    val adNetwork: AdNetwork,
    initialConfig: AdNetworkConfig,
    di: AdEnvironment
) : AdWrapper<C> {

    /**
     * The cast has no runtime check, so initialConfig must really be a C; the initial value never
     * triggers onConfigUpdated, only a later different assignment does.
     */
    @Suppress("UNCHECKED_CAST")
    final override var config: C by ConfigDelegate(initialConfig as C)

    val context: Context = di.appContext
    val storage: ConsentManager = di.analyticsHub
    val dataSource: ActivityTracker = di.activityTracker
    val bidMachine: Clock = di.clock

    val networkTag: String = "[${adNetwork.networkName.uppercase()}]"
    /**
     * Completed by InitSuccessAction, or failed on consent limits and init errors; only its first
     * completion takes effect.
     */
    val stateFlow: CompletableDeferred<Unit> = CompletableDeferred()

    // 0 = idle, 1 = init called, 2 = init started, 3 = initialized, 4 = failed
    var initState = 0

    /**
     * An exception thrown here is reported as an InitType.ADS_MODULE failure before the state
     * becomes 4.
     */
    @Throws(Exception::class)
    abstract fun startInit (onSuccess: InitSuccessAction, onFailure: InitFailureHandler)

    @CallSuper
    open fun onConfigUpdated (config: C) {
        // State 1 is set before the launch, so a second update arriving early cannot start init
        // twice. Once the state is past 0, later updates do nothing, even after a failure.
        if (config.isEnabled && initState == 0) {
            initState = 1
            with(AdsLog.log) {
                if (isEnabled) logger.log(Level.INFO, "$networkTag initialization called")
            }
            Scopes.uiScope.launch {
                try {
                    // Consent is read only after the tracker flow emits once and statusFlow
                    // completes.
                    dataSource.wrapTracker().first()
                    NetworksInitTracker.statusFlow.await()

                    val isLimitedByConsent =
                        NetworksInitTracker.isLimitedByConsent(adNetwork)

                    if (isLimitedByConsent) {
                        with(AdsLog.log) {
                            if (isEnabled) logger.log(Level.CONFIG, "$networkTag init disabled by optIn state")
                        }
                        initState = 4
                        stateFlow.completeExceptionally(Exception("$networkTag optIn init disabled"))
                    } else {
                        with(AdsLog.log) {
                            if (isEnabled) logger.log(Level.INFO, "$networkTag initialization started")
                        }
                        initState = 2
                        // The same start time goes to both callbacks, so their deltas are measured
                        // from here.
                        val initTime = System.currentTimeMillis()
                        try {
                            startInit(
                                InitSuccessAction(this@BaseAdNetworkWrapper, initTime),
                                InitFailureHandler(this@BaseAdNetworkWrapper, initTime)
                            )
                        } catch (error: Throwable) {
                            val endTime = System.currentTimeMillis()
                            NetworksInitTracker.reportInitFailure(
                                adNetwork,
                                initTime,
                                endTime,
                                error.message.orEmpty(),
                                InitType.ADS_MODULE
                            )
                            // Rethrown so the outer catch logs it, sets state 4 and fails
                            // stateFlow.
                            throw error
                        }
                    }
                } catch (error: Throwable) {
                    with(AdsLog.log) {
                        if (isEnabled) logger.log(Level.SEVERE, "$networkTag initialization error", error)
                    }
                    initState = 4
                    stateFlow.completeExceptionally(error)
                }
            }
        }
    }

    final override val isInitialized: Boolean
        get() = initState == 3

    private inner class ConfigDelegate(initial: C) : ObservableProperty<C>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: C, newValue: C) {
            if (oldValue != newValue) {
                onConfigUpdated(newValue)
            }
        }
    }
}
