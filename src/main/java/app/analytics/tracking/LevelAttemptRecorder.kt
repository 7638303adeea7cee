/*
 * Stores each reported level in the store's level attempt flow, then logs it at FINE only when
 * EasyAdsLogging is enabled.
 */
package app.analytics.tracking

import ads.easyads.EasyAdsLogging
import app.valderia.ValdeRiaStore
import java.util.logging.Level

class LevelAttemptRecorder(val levelState: ValdeRiaStore) : LevelAttemptListener {
    override fun onLevelAttempt(level: Int) {
        levelState.levelAttemptFlow().set(level)
        val log = EasyAdsLogging
        if (!log.isEnabled) {
            return
        }
        log.logger.log(Level.FINE, "Level attempt registered: $level")
    }
}
