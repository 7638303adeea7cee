/*
 * Callback that receives a level number when a level attempt is registered.
 */
package app.analytics.tracking

interface LevelAttemptListener {

    fun onLevelAttempt(level: Int)
}
