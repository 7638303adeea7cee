/*
 * Lets the given ad activity show on top of the lock screen through setShowWhenLocked.
 */
package app.activity;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class LockScreenHelper {
    public static void showOverLockScreen(InMobiAdActivity activity) {
        activity.setShowWhenLocked(true);
    }
}
