/*
 * Application base whose startup runs the SDK hook, then the platform onCreate, and then, only in
 * the main process, Modules.initialize followed by the subclass's onInitialize. MainProcessChecker
 * decides which process this is by comparing a process name with the package name, and it caches
 * that answer in an atomic state per checker instance.
 */
package modules

import android.content.Context
import android.os.Build
import android.os.Process
import androidx.multidex.MultiDexApplication
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import processname.FirstProcessNameSource
import processname.ModeProcessNameSource
import processname.ProcessNameSource
import processname.SecondProcessNameSource

abstract class BaseApplication : MultiDexApplication() {

    /**
     * Final, so subclasses put their startup work in onInitialize instead.
     */
    final override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Luo/c;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        safedkOnCreate(this)
    }

    private fun superOnCreate() {
        super.onCreate()
    }

    abstract fun onInitialize()

    class MainProcessChecker {

        private val checkState: AtomicInteger = AtomicInteger(STATE_UNKNOWN)

        /**
         * Check is main Application process
         */
        fun isMainProcess(context: Context): Boolean {
            val packageName = context.applicationInfo.packageName
            val pid = Process.myPid()
            val checkers: MutableList<ProcessNameSource> = ArrayList()

            if (Build.VERSION.SDK_INT >= 28) {
                checkers.add(ModeProcessNameSource(0))
            }

            checkers.add(FirstProcessNameSource())
            checkers.add(SecondProcessNameSource())
            checkers.add(ModeProcessNameSource(1))

            for (checker in checkers) {
                try {
                    val processName = checker.getProcessName(pid, context)

                    // The first source that gives a non-empty name decides: a name equal to the
                    // package name means main, and any other name, such as one with a suffix after
                    // the package name, means not main. An exception only moves on to the next
                    // source.
                    if (processName.isNotEmpty()) {
                        return processName == packageName
                    }
                } catch (e: Exception) {
                }
            }

            // If every source threw or gave an empty name, the process counts as main.
            return true
        }

        /**
         * Check is main Application process with synchronize cache
         */
        @Synchronized
        fun isMainProcessCached(context: Context): Boolean {
            // Computed once, on the first call; later calls return the stored answer and ignore
            // the context they are passed.
            if (checkState.get() == STATE_UNKNOWN) {
                checkState.set(if (isMainProcess(context)) STATE_MAIN else STATE_OTHER)
            }

            return checkState.get() == STATE_MAIN
        }

        companion object {

            private const val STATE_OTHER = -1

            private const val STATE_UNKNOWN = 0

            private const val STATE_MAIN = 1
        }
    }

    companion object {

        @JvmField
        val checker = MainProcessChecker()

        @JvmStatic
        fun safedkOnCreate(app: BaseApplication) {
            app.superOnCreate()
            if (checker.isMainProcessCached(app)) {
                Modules.initialize(app)
                app.onInitialize()
            }
        }
    }
}
