/*
 * Holds one thread-safe boolean flag that starts as true.
 */
package web.device

import java.util.concurrent.atomic.AtomicBoolean

internal class AtomicFlagHolder {
    val enabled = AtomicBoolean(true)
}
