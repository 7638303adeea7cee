package adjust

import analytics.ConfigKey
import analytics.MlAnalytics
import analytics.controller.AnalyticsController
import app.consent2.ConsentAnalytics
import com.adjust.sdk.AdjustAttribution
import com.lorrafen.fcm.Fcm
import consent.ConsentStatus
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lifecycle.LifecycleImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sessioninfo.SessionInfo

/** The program's analytics build the Adjust service; its states feed the attribution flow. */
@RunWith(RobolectricTestRunner::class)
class AdjustAdapterTest {

    private fun attribution(network: String?, campaign: String?, cost: Double? = null) =
        AdjustAttribution().apply { this.network = network; this.campaign = campaign; costAmount = cost }

    @Test
    fun theSdksAttributionsReachTheProgramsAdjustFlow() = runBlocking {
        val ml = MlAnalytics.FACTORY.requireValue()
        val adapter = AnalyticsController.FACTORY.requireValue().adjustAdapter as AdjustAdapter
        // The SDK's stored attribution (empty campaign), one without a network (skipped), then a change.
        AdjustAttributionReadListener(adapter).onAttributionRead(attribution("Organic", ""))
        AdjustAttributionListener(adapter).onAttributionChanged(attribution(null, "c"))
        AdjustAttributionListener(adapter).onAttributionChanged(attribution("applovin", "winter", 0.5))

        val seen = withTimeout(5000) { ml.adjustFlow.filterIsInstance<AdjustAttributionData>().take(2).toList() }
        assertEquals(listOf(AdjustAttributionData("Organic", null, null), AdjustAttributionData("applovin", "winter", 0.5)), seen)
    }

    @Test
    fun consentRefusedWhereTcfAppliesBlocksAdjustAndNoAppTokenKeepsTheSdkOff() {
        MlAnalytics.FACTORY.requireValue()
        val tracker = LifecycleImpl.FACTORY.requireValue().adjustStateTracker
        val adapter = AdjustAdapter(RuntimeEnvironment.getApplication(), Fcm.holder.requireValue(), tracker)

        adapter.applyConsent(ConsentAnalytics(true, ConsentRegion.EU, true, DoNotSellState.REJECTED, false,
            ConsentStatus.UNKNOWN, linkedMapOf(ConfigKey.ADJUST to false)))
        assertEquals(listOf<AdjustUpdate>(Blocked), adapter.adjustUpdatesFlow.replayCache)
        assertEquals(SessionInfo.Source.NoConsent, tracker.state.value.source)

        // Without the manifest's app token the service fails to start and the SDK is never started.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.remove("com.lorrafen.AdjustAppToken")
        adapter.start()
        assertTrue(adapter.initState.value!!.exceptionOrNull() is AdjustAdapter.AdjustTokenMissingException)
        assertEquals(listOf<AdjustUpdate>(Blocked), adapter.adjustUpdatesFlow.replayCache)
    }
}
