package app.day

import kotlinx.coroutines.flow.Flow

/**
 * Contains different methods to track days.
 */
public interface DayTracker {

    /**
     * Was started tracking days from first sdk start (true)
     * or is migrated from old versions (false).
     */
    public val isFirstStart: Boolean

    /**
     * True if day tracking is ready - which means is [currentDay] valid or not yet.
     * Check and if is false - subscribe [dayFlow] and wait tracking initialize.
     */
    public val isDayTrackingReady: Boolean
        get() = isFirstStart

    /**
     * Current day number.
     */
    public val currentDay: Int

    /**
     * Emit new day every day since first launch.
     */
    public val dayFlow: Flow<Int>
}
