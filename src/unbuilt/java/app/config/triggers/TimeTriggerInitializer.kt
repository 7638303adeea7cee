/*
 * Seeds the cached value from readState, so the polling loop in invoke emits only when the range
 * differs from it.
 */
package app.config.triggers

internal suspend fun TimeTrigger.initialize() {
    value = readState()
}
