package utils

/** A short tag naming an object for the logs: its class and identity. */
object ClassTag {
    @JvmStatic
    fun tag(any: Any): String = " [" + any.javaClass.simpleName + "@" + Integer.toHexString(System.identityHashCode(any)) + "]"
}
