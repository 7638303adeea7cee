/*
 * Combines two readiness flags as a suspend function, yielding true only when both are true.
 */
package fairfax.uploader

class    ReadinessAndFunction : suspend (Boolean, Boolean) -> Boolean {
    public override suspend fun invoke(networkEnabled: Boolean, isEnabled: Boolean): Boolean {
        return networkEnabled && isEnabled
    }
}
