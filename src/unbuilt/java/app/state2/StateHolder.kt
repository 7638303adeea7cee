/*
 * Holds one MutableStateFlow of State, created on first access of state.value.
 */
package app.state2

import kotlinx.coroutines.flow.MutableStateFlow

public class StateHolder {
    public val state: Lazy<MutableStateFlow<State>> = lazy {
        MutableStateFlow(State())
    }
}
