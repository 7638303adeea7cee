package splitfeature

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Delivers the game's on-demand feature modules (achievements, season art). This build ships every
 * feature in the base program and Play's feature delivery is not part of it, so a requested
 * feature is installed at once.
 */
class SplitFeatureController private constructor() {
    private val state = BehaviorSubject.createDefault<SplitFeatureState>(SplitFeatureState.Idle)
    private val installed = mutableSetOf<String>()

    fun install(feature: String) {
        if (installed.add(feature)) state.onNext(SplitFeatureState.Installed)
    }

    fun observeState(): Observable<SplitFeatureState> = state

    companion object {
        private val instance = SplitFeatureController()

        @JvmStatic
        fun instance(): SplitFeatureController = instance
    }
}
