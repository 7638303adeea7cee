/*
 * Declares a suspending, callable loader that takes a DEC and may return null.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

interface DECLoader {
    suspend operator fun invoke(decToLoad: DEC): DEC?
}
