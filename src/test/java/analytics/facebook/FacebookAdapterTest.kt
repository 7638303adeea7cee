package analytics.facebook

import analytics.MlAnalytics
import analytics.controller.AnalyticsController
import android.os.Bundle
import app.event.EventImpl
import app.settings.EventInfoPrefs
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import lifecycle.LifecycleImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import testing.newPlayerAcceptsTheTerms
import testing.settle

/**
 * The program's controller hands the events its table routes to Facebook to the Facebook SDK (the served one) once
 * consent is given: a new player's start (its own sandbox: a new process), then the next start with the app's
 * Facebook id and client token and an event table (as the server's, kept) that routes the game's win to Facebook.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["standin", "analytics.facebook"])
class FacebookAdapterTest {

    @Test
    fun anEventTheTableRoutesToFacebookReachesItsSdk() {
        val app = RuntimeEnvironment.getApplication()
        newPlayerAcceptsTheTerms("{}") {
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData = Bundle().apply {
                putString("com.facebook.sdk.ApplicationId", "fb-app")
                putString("com.facebook.sdk.ClientToken", "fb-token")
            }
            // The SDK tells the app events it makes in its debug log; its uploads go nowhere (no such host).
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
            FacebookSdk.setFacebookDomain("invalid")
            EventInfoPrefs(app).saveEventInfoConfig("event_name,gdpr,adjust_token,adjust,facebook,firebase,ets,immediate,ml,fairfax\n" +
                "dc_game_win,0,,0,1,1,0,0,0,0\n")
            // The next start: the modules' analytics start again and make the program's controller.
            MlAnalytics.FACTORY.value = null
            MlAnalytics.FACTORY.creator = ::MlAnalytics
            val ml = MlAnalytics.getOrCreate(app to LifecycleImpl.FACTORY.requireValue().activityTracker)
            val controller = AnalyticsController.FACTORY.requireValue()
            val facebook = controller.adapters.single { it is FacebookAdapter }
            assertTrue(settle { facebook.initState.value?.isSuccess == true })
            // each adapter's registration collects the controller's events (one sent before would reach none)
            assertTrue(settle { controller.eventFlow.subscriptionCount.value >= controller.adapters.size })
            ml.track(EventImpl(Bundle().apply { putInt("level", 3) }, "dc_game_win", false, false))

            fun won() = ShadowLog.getLogs().map { it.msg }.firstOrNull { it.startsWith("Created app event") && "\"dc_game_win\"" in it }
            assertTrue(settle { won() != null })
            assertTrue(won()!!, "\"level\":\"3\"" in won()!!)
        }
    }
}
