package app.init

import android.content.Context
import app.activity2.ActivityTracker
import app.consent2.ConsentManager
import app.time.Clock

/**
 * What every ad network wrapper is built with: the application context, the activity tracker, the
 * consent manager and the program's clock.
 */
class AdEnvironment(
    val appContext: Context,
    val activityTracker: ActivityTracker,
    val analyticsHub: ConsentManager,
    val clock: Clock
)
