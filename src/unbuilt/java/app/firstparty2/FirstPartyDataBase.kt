/*
 * Persists each network's first-party-data flags in preferences, together with a snapshot of the
 * enable time and session id. Turning isEnabled or isEligible from false to true takes a snapshot,
 * and turning it from true to false clears it. Eligibility changes are ignored entirely while the
 * feature is disabled. Clearing wipes the whole preference store but restores both flags, so
 * subclass keys in the same store are reset too. Subclasses extend makeSnapshot and must call the
 * base version.
 */
package app.firstparty2

import android.content.Context
import androidx.annotation.CallSuper
import androidx.compose.material.b3_2
import com.lorrafen.ads.AdNetwork
import preferences.Preferences
import app.session2.SessionProvider
import logging.AdsLog
import java.util.logging.Level

/**
 * Base store of the first party data of an ad network.
 */
internal abstract class FirstPartyDataBase(
    private val adNetwork: AdNetwork.BaseAdNetwork,
    context: Context,
    protected val sessionTracker: SessionProvider
) : FirstPartyDataApi {

    /**
     * The property initializers below read prefs during construction, so the lazy value is created
     * then.
     */
    protected val prefs: Preferences by lazy(b3_2(1, context, this) as () -> Preferences)

    /**
     * Time when the snapshot was made.
     */
    internal val firstPartyDataEnabledAt = prefs.getLong("first_party_data_enabled_at")

    /**
     * Id of the session in which the snapshot was made.
     */
    internal val initialSessionId = prefs.getInteger(0, "initial_session_id")

    /**
     * First party data eligibility flag.
     */
    val eligible = prefs.getBoolean("eligible", false)
    override var isEligible: Boolean
        get() = eligible.get()
        set(value) {
            // While disabled, the eligibility flag is not stored and nothing is logged.
            if (!isEnabled) {
                return
            }

            eligible.also {
                val oldValue = it.get()
                // Clears only when eligibility drops and a snapshot exists, and snapshots only
                // when it rises and none exists; setting the same value again leaves the snapshot
                // alone.
                if (oldValue && !value && firstPartyDataEnabledAt.isSet()) {
                    clearSnapshot()
                } else if (!oldValue && value && !firstPartyDataEnabledAt.isSet()) {
                    makeSnapshot()
                }
                // The flag is written after the snapshot work, so clearSnapshot restores the old
                // value first and this line then overwrites it.
                it.set(value)
            }

            if (AdsLog.isEnabled) {
                AdsLog.logger.log(Level.INFO, "[FIRST_PARTY_DATA] [${adNetwork.networkName}] set isEligible = $value")
            }
        }

    /**
     * First party data enabled flag, off by default.
     */
    val enabled = prefs.getBoolean("enabled", false)
    override var isEnabled: Boolean
        get() = enabled.get()
        @CallSuper
        set(value) {
            enabled.also {
                val oldValue = it.get()
                if (oldValue && !value) {
                    // Unlike the eligibility setter, disabling clears without checking whether a
                    // snapshot exists.
                    clearSnapshot()
                } else if (!oldValue && value) {
                    makeSnapshot()
                }
                it.set(value)
            }

            if (AdsLog.isEnabled) {
                AdsLog.logger.log(Level.INFO, "[FIRST_PARTY_DATA] [${adNetwork.networkName}] set isEnabled = $value")
            }
        }

    protected fun clearSnapshot() {
        val oldEnabled = enabled.get()
        val oldEligible = eligible.get()
        // clear() removes every key in this store; enabled and eligible are read beforehand and
        // written back, so only snapshot data is lost.
        prefs.clear()
        enabled.set(oldEnabled)
        eligible.set(oldEligible)

        if (AdsLog.isEnabled) {
            AdsLog.logger.log(Level.INFO, "[FIRST_PARTY_DATA] [${adNetwork.networkName}] clear snapshot")
        }
    }

    @CallSuper
    protected open fun makeSnapshot() {
        // Wall-clock milliseconds; averageRecentRevenue compares record timestamps against this
        // value.
        firstPartyDataEnabledAt.set(System.currentTimeMillis())
        initialSessionId.set(sessionTracker.getSession().id)

        if (AdsLog.isEnabled) {
            AdsLog.logger.log(Level.INFO, "[FIRST_PARTY_DATA] [${adNetwork.networkName}] make snapshot")
        }
    }
}
