package app.init

import android.content.Context
import app.activity2.ActivityTracker
import app.consent2.ConsentManager
import io.bidmachine.internal.b_2

/**
 * What every ad network wrapper is built with: the application context, the activity tracker, the
 * consent manager and the program's clock.
 */
class AdEnvironment(
    val appContext: Context,
    val activityTracker: ActivityTracker,
    val analyticsHub: ConsentManager,
    val bidMachine: b_2
)
