/*
 * Shared coroutine scopes: one on the IO dispatcher, one on the Default dispatcher.
 */
package com.moloco.sdk.internal.scheduling

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object GlobalScopes {
    val globalIOScope = CoroutineScope(Dispatchers.IO)
    val globalDefaultScope = CoroutineScope(Dispatchers.Default)
}
