package splitfeature

/** Where the delivery of an on-demand feature module stands. */
sealed class SplitFeatureState {
    object Idle : SplitFeatureState()

    class Downloading(val progress: Int) : SplitFeatureState()

    object Installed : SplitFeatureState()

    class Error(val error: Throwable?) : SplitFeatureState()
}
