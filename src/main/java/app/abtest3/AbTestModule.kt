/*
 * Exposes a single shared logger built with a fixed name and tag.
 */
package app.abtest3

import logging.LogWrapper

internal class AbTestModule(
    name: String,
    tag: String,
) : LogWrapper(name, tag) {
    companion object {
        val module = AbTestModule("AbTestModule", "com.lorrafen.abtest")
    }
}
