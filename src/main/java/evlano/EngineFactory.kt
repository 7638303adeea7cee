/*
 * Builds EvlaNoEngine from the stored name and directory; the computeIfAbsent key is ignored.
 */
package evlano

import java.io.File

internal class EngineFactory(private val name: String, private val directory: File) : (String) -> EvlaNoEngine {
    override fun invoke(key: String): EvlaNoEngine = EvlaNoEngine(name, directory)
}
