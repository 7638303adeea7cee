package metrics

import android.content.SharedPreferences

/**
 * An interface for metric with controlled update options.
 * Also, we can trigger metric update with [onSessionChanged] method.
 */
public interface Metric<T, R : Any> : MetricProvider<R> {
    /**
     * Called when ongoing session changed in order to update metric value
     */
    public fun onSessionChanged()

    /**
     * Option to set metric value directly using [SharedPreferences.Editor]
     */
    public fun saveTo(editor: SharedPreferences.Editor)
}
