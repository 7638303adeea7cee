/*
 * Wraps a function so it can be passed as an sx.f_2; apply forwards each argument to that
 * function.
 */
package app.bitset

internal class FunctionMapper(
    private val function: (Any) -> ox.j
) : sx.f_2<Any, ox.j> {

    override fun apply(any: Any): ox.j {
        return function.invoke(any)
    }
}
