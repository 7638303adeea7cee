/*
 * Gives every Application.ActivityLifecycleCallbacks method an empty body, so subclasses override
 * only the callbacks they need.
 */
package app.activity2

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class EmptyActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        //Not Needed
    }

    override fun onActivityStarted(activity: Activity) {
        //Not Needed
    }

    override fun onActivityResumed(activity: Activity) {
        //Not Needed
    }

    override fun onActivityPaused(activity: Activity) {
        //Not Needed
    }

    override fun onActivityStopped(activity: Activity) {
        //Not Needed
    }

    /**
     * Final, so subclasses such as ActivityTrackerImpl cannot react to save-state events.
     */
    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        //Not Needed
    }

    override fun onActivityDestroyed(activity: Activity) {
        //Not Needed
    }
}
