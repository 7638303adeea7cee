package session

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock

/**
 * Time since the app was last active: [elapsed] gives how long no screen of the app was in front
 * before the one now resuming (since the last screen paused; 0 on the first start), and starts
 * counting again. Going from one screen to the next takes no time.
 */
class SessionTimer(context: Context) {

    init {
        (context.applicationContext as? Application)?.let(::follow)
    }

    fun elapsed(): Long {
        val last = lastPaused
        lastPaused = 0L
        return if (last == 0L) 0L else SystemClock.elapsedRealtime() - last
    }

    private companion object {
        @Volatile
        var lastPaused = 0L
        var followed: Application? = null

        @Synchronized
        fun follow(application: Application) {
            if (followed === application) return
            followed = application
            lastPaused = 0L
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityPaused(activity: Activity) {
                    lastPaused = SystemClock.elapsedRealtime()
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
                override fun onActivityStarted(activity: Activity) = Unit
                override fun onActivityResumed(activity: Activity) = Unit
                override fun onActivityStopped(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
                override fun onActivityDestroyed(activity: Activity) = Unit
            })
        }
    }
}
