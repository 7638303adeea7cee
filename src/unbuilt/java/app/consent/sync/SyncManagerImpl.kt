package app.consent.sync

import actions.IndexedAction
import android.annotation.SuppressLint
import app.consent.gdpr.GdprConsentSettings
import app.consent2.ActionConsumer
import app.consent2.CallbackConsumer
import app.consent2.ConsentManager3
import app.consent2.ConsumerBridge
import app.consent2.FilterBridge
import app.consent2.ManagerAction
import app.consent2.ManagerCallback
import app.consent2.ManagerMapper
import app.session.SessionTracker
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import consent.applies.AppliesProvider
import consent.lat.LatProvider2
import handlers.CompletionAction
import handlers.ManagerHandler
import identification.Identification
import kotlin.jvm.internal.Ref
import preferences.Option
import sessionflow.SessionFlowTransform
import sx.e_2
import syncconfig.SyncConfig
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import web.device.DeviceInfo2

// ====================================================================
// SyncManagerImpl
// ====================================================================

/**
 * Merges consent state, session and preference changes into debounced sync attempts
 * and dispatches the resulting sync requests.
 */
class SyncManagerImpl(
    val scope: SyncStore,
    val gdprConsentSettings: GdprConsentSettings,
    val adjustDataSource: LatProvider2,
    val settings: AppliesProvider,
    val userSession: ConsentManager3,
    val sessionTracker: SessionTracker,
    identification: Identification,
    val networkMonitor: DeviceInfo2,
    val syncRepository: SyncDependencies,
    val syncConfig: SyncConfig,
) {

    /**
     * The whole pipeline is built and subscribed during construction, so every dependency must be
     * ready when the constructor runs.
     */
    init {
        // Holds the last attempt seen; the attempt filter reads and updates it across emissions.
        val lastAttempt = Ref.ObjectRef<SyncAttempt>()

        // consent state changes
        val stateChanges =
            ay.t(
                ay.g_2(
                    ay.f_2(ay.c0_2(userSession.observeState())),
                    e_2(androidx.compose.ui.text.e0_2(1)::invoke),
                ),
                io.bidmachine.media3.exoplayer.k0_2(androidx.compose.ui.text.g0_2(2)),
            )

        // session changes bridged from the session flow
        val sessionFlow = SessionFlowTransform(sessionTracker.lifecycleFlow, this, 1)
        // Session lifecycle changes are bridged into the same trigger stream as consent changes.
        val sessionChanges =
            ay.d(
                com.applovin.mediation.adapters.i_2(
                    sy.j.b,
                    SessionFlowSource(rz.c1_2(SessionFlowAction(2, null), sessionFlow)),
                )
            )

        // Applies data is mapped with this manager and joins the preference group.
        val appliesChanges = ay.g_2(settings.data, e_2(ManagerMapper(this, 1)::invoke))

        // Adjust values pass a filter bound to this manager before mapping; the trailing Boolean
        // consumer has no effect.
        val latChanges =
            ay.t(
                ay.g_2(
                    ay.f_2(
                        ay.j(
                            ay.c0_2(adjustDataSource.adjust),
                            PredicateAdapter(androidx.compose.foundation.gestures.t0_2(this, 1)),
                        )
                    ),
                    e_2(androidx.compose.foundation.gestures.w0(2)::invoke),
                ),
                com.google.android.material.bottomsheet.a_2(UnitBooleanAction()),
            )

        // CMP mode changes use a mapper with mode 0 and join the preference group.
        val cmpModeChanges =
            ay.t(
                ay.g_2(ay.f_2(ay.c0_2(settings.cmpMode)), e_2(ModeMapper(0)::invoke)),
                io.bidmachine.media3.exoplayer.p0_2(IndexedAction(1), 2),
            )

        // preference changes, each starting with the current value
        val consentChanges =
            ay.t(
                ay.g_2(
                    ay.c0_2(
                        ay.f_2(
                            ay.t(
                                userSession.consentState.changes.j(Unit),
                                ConsumerBridge(androidx.compose.foundation.text.contextmenu.provider.d(this, 1)),
                            )
                        )
                    ),
                    e_2(androidx.compose.ui.text.c1_2(2)::invoke),
                ),
                com.applovin.impl.sdk.ad.k(androidx.compose.foundation.gestures.r_2(2), 2),
            )
        // Each preference stream starts with Unit so the current state counts before any change
        // arrives, then it is filtered and mapped.
        val purposeChanges =
            ay.t(
                ay.g_2(
                    ay.j(
                        ay.c0_2(
                            ay.f_2(
                                ay.t(
                                    userSession.purposeState.changes.j(Unit),
                                    ActionAdapter(ManagerHandler(this, 1)),
                                )
                            )
                        ),
                        androidx.core.view.inputmethod.a_2(androidx.compose.foundation.gestures.n0(1), 6),
                    ),
                    e_2(ResultMapper()::invoke),
                ),
                com.smaato.sdk.core.lifecycle.d(UnitScopeAction()),
            )
        // Vendor changes follow the same shape: seed with Unit, observe, filter, map, then a
        // side-effect consumer.
        val vendorChanges =
            ay.t(
                ay.g_2(
                    ay.j(
                        ay.c0_2(
                            ay.f_2(
                                ay.t(
                                    userSession.vendorState.changes.j(Unit),
                                    io.bidmachine.ads.networks.gam_dynamic.m(
                                        androidx.compose.foundation.gestures.t(this, 1),
                                        2,
                                    ),
                                )
                            )
                        ),
                        io.bidmachine.ads.networks.gam_dynamic.r_2(androidx.compose.runtime.saveable.l(3)),
                    ),
                    e_2(androidx.compose.material.q(2)::invoke),
                ),
                ActionConsumer(ResultAction(), 1),
            )
        // Partner changes use the same seed, filter and map steps as the other preference streams.
        val partnerChanges =
            ay.t(
                ay.g_2(
                    ay.j(
                        ay.c0_2(
                            ay.f_2(
                                ay.t(
                                    userSession.partnerState.changes.j(Unit),
                                    com.amazon.aps_inmobi_adapter.a_2(ManagerObserver(this), 4),
                                )
                            )
                        ),
                        FilterBridge(androidx.compose.material.za_2(1)),
                    ),
                    e_2(androidx.compose.ui.text.v0_2(1)::invoke),
                ),
                androidx.activity.result.a_2(androidx.compose.ui.text.x0(1), 2),
            )
        // Region changes use the same seed, filter and map steps as the other preference streams.
        val regionChanges =
            ay.t(
                ay.g_2(
                    ay.j(
                        ay.c0_2(
                            ay.f_2(
                                ay.t(
                                    userSession.regionState.changes.j(Unit),
                                    CallbackAdapter(ManagerAction(this, 1)),
                                )
                            )
                        ),
                        com.google.android.exoplayer2.analytics.m0_2(com.moloco.sdk.internal.http.b_2(2)),
                    ),
                    e_2(androidx.compose.foundation.gestures.g0_2(2)::invoke),
                ),
                io.bidmachine.ads.networks.gam_dynamic.l0(EventAction()),
            )
        // The version stream is mapped here and given its consumer where it joins the list below.
        val versionMapped =
            ay.g_2(
                ay.j(
                    ay.c0_2(
                        ay.f_2(
                            ay.t(
                                userSession.versionState.changes.j(Unit),
                                CallbackConsumer(ManagerCallback(this, 1), 1),
                            )
                        )
                    ),
                    com.applovin.impl.qd_2(androidx.compose.material.pa_2(3), 5),
                ),
                e_2(EventMapper()::invoke),
            )
        val versionOnNext = com.google.android.material.textfield.p(androidx.compose.foundation.lazy.grid.l0(1))
        // All nine preference streams are merged into one stream; a new preference stream must be
        // added to this list to trigger syncs.
        val preferenceChanges =
            ox.h_2.i(
                listOf(
                    appliesChanges,
                    latChanges,
                    cmpModeChanges,
                    consentChanges,
                    purposeChanges,
                    vendorChanges,
                    partnerChanges,
                    regionChanges,
                    ay.t(versionMapped, versionOnNext),
                )
            )

        // Consent state, session and preference triggers are merged; the trailing 3 is passed to
        // the merge operator.
        val triggers =
            ox.h_2.h(
                arrayOf(
                    stateChanges,
                    sessionChanges,
                    ay.g_2(preferenceChanges, e_2(TriggerMapper(0)::invoke)),
                )
            ).g(3)
        // Each trigger is turned into a sync request by a mapper bound to this manager.
        val syncRequests =
            ay.g_2(
                triggers,
                e_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.b0_2(this, 1)::invoke),
            )
        // The unit is not passed to the debounce below; the 1000 value is applied alone.
        val unit = TimeUnit.MILLISECONDS
        // debounce of 1000 ms
        val debouncedRequests = syncRequests.f(1000L)
        // Requests that survive the debounce are handed to a side-effect consumer bound to this
        // manager before filtering.
        val trackedRequests =
            ay.t(
                debouncedRequests,
                com.applovin.impl.sdk.ad.o(androidx.compose.foundation.text.contextmenu.provider.e_2(this, 1), 3),
            )
        // Drops a request when the attempt filter rejects it against the last attempt.
        val newRequests = ay.j(trackedRequests, com.smaato.sdk.core.lifecycle.f_2(AttemptFilter(lastAttempt, this)))
        // A second filter bound to this manager decides whether the request may be sent.
        val allowedRequests = ay.j(newRequests, com.smaato.sdk.ng.e_2(androidx.compose.material.sc_2(this, 4)))
        // Every allowed request is flat-mapped through a builder holding this manager and the
        // identification, then subscribed with value and completion handlers.
        jy.a_2.c(
            ay.m(
                allowedRequests,
                com.mbridge.msdk.config.component.vc.a_2(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.c0_2(
                        2,
                        this,
                        identification,
                    )
                ),
            ),
            androidx.compose.ui.text.d0_2(1),
            CompletionAction(1),
            null,
            4,
        )
    }

    /**
     * Pairs an optional request DTO with a generation number; the attempt filter compares attempts
     * by these two fields.
     */
    data class SyncAttempt(val dto: Option<SyncRequestDto>, val generation: Long)

    /**
     * The pattern is fixed with Locale.US; for example 0 in a UTC zone formats as
     * 1970-01-01T00:00:00+0000.
     */
    companion object {
        /** Format a timestamp (millis since epoch) as "yyyy-MM-dd'T'HH:mm:ssZ". */
        @SuppressLint("SimpleDateFormat")
        fun formatTimestamp(ts: Long): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(ts)
    }
}
