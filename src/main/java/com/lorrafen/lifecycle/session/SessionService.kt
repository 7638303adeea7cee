/*
 * A service that does nothing when bound or started and acts only when the app's task is removed.
 * It then reads the session source from the lifecycle factory. If the app is in the foreground, it
 * only logs. Otherwise, it cancels pending timeout messages with code 100500 and sets the tracker
 * state to 104.
 */
package com.lorrafen.lifecycle.session

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.session.SessionTrackerImpl
import java.util.logging.Level
import lifecycle.LifecycleImpl
import lifecycle.LifecycleLog

internal class SessionService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With START_NOT_STICKY, the system does not recreate this service after killing it.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val sessionTracker = LifecycleImpl.FACTORY.requireValue().sessionSource
        // Any session source that is not a SessionTrackerImpl makes this callback do nothing.
        val tracker = sessionTracker as? SessionTrackerImpl
        if (tracker != null) {
            if (tracker.isInForeground) {
                val sessionLog = LifecycleLog
                if (sessionLog.isEnabled) {
                    sessionLog.logger.log(Level.FINE, "[Session] Force stop skipped, app is active")
                }
            } else {
                val sessionLog = LifecycleLog
                if (sessionLog.isEnabled) {
                    sessionLog.logger.log(Level.INFO, "[Session] Force stop")
                }
                tracker.timeoutHandler.removeMessages(100500)
                tracker.setState(104)
            }
        }
    }
}
