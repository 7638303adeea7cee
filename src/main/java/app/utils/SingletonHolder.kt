/*
 * Builds one T on the first getOrCreate, guarded by double-checked locking on the holder;
 * arguments of later calls are ignored.
 */
package app.utils

/**
 * Singleton helper
 */
open class SingletonHolder<T : Any, A>(creator: ((A) -> T)) {

    @kotlin.jvm.JvmField
    var creator: ((A) -> T)? = creator

    @Volatile
    @kotlin.jvm.JvmField
    var value: T? = null

    /**
     * 获得值而不创建, 值不存在会抛出异常
     */
    fun requireValue(): T {
        requireNotNull(value)

        return value!!
    }

    fun getOrCreate(arg: A): T {
        val checked = value

        if (checked != null) {
            return checked
        }

        return synchronized(this) {
            val checked2 = value

            if (checked2 != null) {
                checked2
            } else {
                val created = creator!!(arg)

                value = created
                // After this, creator is null; later calls never reach it because value is already
                // set.
                creator = null

                created
            }
        }
    }
}
