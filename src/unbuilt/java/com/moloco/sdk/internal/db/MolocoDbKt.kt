package com.moloco.sdk.internal.db

/**
 * Create MolocoDatabase that implement using singleton.
 *
 * @return An instance of [MolocoDb].
 */
internal fun MolocoDatabase(): MolocoDb = instance

/**
 * Opened on first use and shared by every MolocoDatabase() caller.
 */
private val instance: MolocoDb by lazy {
    MolocoDb.getInstance()
}
