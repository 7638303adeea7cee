/*
 * apply calls the target as a function; run casts it to ConsentManagerImpl and emits Unit to
 * unitEvents.
 */
package app.consent2

import sx.a_2
import sx.f_2

internal class ActionWrapper(private val target: Any) : a_2, f_2<Any, Any> {
    override fun apply(input: Any): Any = (target as (Any) -> Any).invoke(input)
    override fun run() {
        (target as ConsentManagerImpl).unitEvents.tryEmit(Unit)
    }
}
