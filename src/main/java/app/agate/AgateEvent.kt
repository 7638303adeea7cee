package app.agate

import consent.applies.AGateConfig

/**
 * Класс событий Age Gate.
 */
internal sealed class AgateEvent {

    /**
     * Событие запуска сессии.
     * @param isHotSession Признак активной сессии после "горячего" запуска приложения.
     */
    data class OnSessionStart(val isHotSession: Boolean) : AgateEvent()

    /**
     * Событие обновления статуса пользователя Age Gate.
     * @param withLastSuccess Обновлять статус через механизм last success.
     */
    data class RefreshState(val withLastSuccess: Boolean) : AgateEvent()

    /**
     * Событие отмены обновления статуса пользователя Age Gate по таймауту.
     */
    data object CancelByTimeout : AgateEvent()

    /**
     * Событие обновления конфигурации Age Gate.
     * @param config Новая конфигурация.
     */
    data class UpdateConfig(val config: AGateConfig) : AgateEvent()

    /** The consent start check has completed; [unblocked] when the user was unblocked during it. */
    data class StartCheckCompleted(val unblocked: Boolean) : AgateEvent()
}
