/*
 * Gives the same creator and volatile value fields with no creation logic.
 */
package app.utils

open class SingletonHolderBase<T : Any, A> {
    @kotlin.jvm.JvmField
    var creator: ((A) -> T)? = null

    @Volatile
    @kotlin.jvm.JvmField
    var value: T? = null
}
