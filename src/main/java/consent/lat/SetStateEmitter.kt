/*
 * Applies a fetched LAT value by storing it in the preference, then emitting it as non-initial
 * state.
 */
package consent.lat

internal class SetStateEmitter(
    private val provider: LatProvider2,
    private val value: Boolean?
) {

    suspend operator fun invoke() {
        // A null value throws here, before anything is stored or emitted.
        provider.latEnabled.set(value!!)
        provider.state.emit(
            provider.state.value.copy(
                isEnable = value!!,
                isInitialValue = false
            )
        )
    }
}
