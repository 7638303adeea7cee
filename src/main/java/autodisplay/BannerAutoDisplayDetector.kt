package autodisplay

import android.content.Intent

/**
 * Tells whether the splash was opened from the launcher (a user start, after which the banner may
 * show by itself) or by another intent (a notification, a deep link, a restart).
 */
object BannerAutoDisplayDetector {

    @Volatile
    var launchedFromLauncher: Boolean = false
        private set

    fun detectFrom(intent: Intent?) {
        launchedFromLauncher = intent?.action == Intent.ACTION_MAIN &&
            intent.hasCategory(Intent.CATEGORY_LAUNCHER)
    }
}
