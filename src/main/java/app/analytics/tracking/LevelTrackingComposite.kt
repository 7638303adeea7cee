/*
 * Implements both listener interfaces by forwarding level attempts to a LevelAttemptRecorder and
 * user actions to a UserActionCounter.
 */
package app.analytics.tracking

class LevelTrackingComposite(
    val levelRecorder: LevelAttemptRecorder,
    val userActionCounter: UserActionCounter
) : LevelAttemptListener, UserActionListener {

    override fun onUserAction() {
        userActionCounter.onUserAction()
    }

    override fun onLevelAttempt(level: Int) {
        levelRecorder.onLevelAttempt(level)
    }
}
