package app.agate

/**
 * Проверяет включен ли функционал Age Gate.
 * @return true, если функционал включен.
 */
internal val AgateStateSource.isEnabled: Boolean
    get() = state.value.enabled
