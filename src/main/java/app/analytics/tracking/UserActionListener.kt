/*
 * Callback with no arguments for a user action; UserActionCounter and LevelTrackingComposite
 * implement it.
 */
package app.analytics.tracking

interface UserActionListener {

    fun onUserAction()
}
