package huawei

import android.content.Context

/**
 * The Huawei verifier fix (Huawei devices below Android 9): classes loaded on threads that the
 * system's verifier starts are looked up through the app's own class loader.
 */
object HMSClassLoaderFix {
    @JvmStatic
    fun applyPatch(context: Context) {
        Thread.currentThread().contextClassLoader = context.classLoader
    }
}
