/*
 * Lets startup initialization run only in the app's main process. In onCreate, the companion
 * checks whether this pid's process name equals the package name. It asks several process-name
 * sources in turn and caches the answer in an atomic tri-state. Only after that does it run
 * MainProcessInitializer, then the subclass's initApplication.
 */
package com.lorrafen.modules

import android.content.Context
import android.os.Build
import android.os.Process
import androidx.multidex.MultiDexApplication
import processname.ProcessNameSource
import processname.FirstProcessNameSource
import processname.SecondProcessNameSource
import processname.ModeProcessNameSource
import startup.MainProcessInitializer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base class for all multi-process "Application" entry points.
 */
abstract class MultiProcessApplication : MultiDexApplication() {

    companion object {
        // 0 = not yet checked, 1 = main process, -1 = other process
        private val isMainProcess = AtomicInteger(0)

        @Suppress("ReturnCount")
        private fun checkMainProcess(context: Context): Boolean {
            val packageName = context.applicationInfo.packageName
            val myPid = Process.myPid()
            val processNameSources = mutableListOf<ProcessNameSource>().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // This source is added only on API 28 and above, where it is tried first;
                    // lower API levels start with FirstProcessNameSource.
                    add(ModeProcessNameSource(0))
                }

                add(FirstProcessNameSource())

                add(SecondProcessNameSource())

                add(ModeProcessNameSource(1))
            }

            // The first source that yields a non-empty name decides; if none does, assume the main process
            val iterator = processNameSources.iterator()
            while (iterator.hasNext()) {
                // A source that throws is skipped, so the next source gets a chance.
                try {
                    val processName = iterator.next().getProcessName(myPid, context)
                    if (processName.isNotEmpty()) {
                        return processName == packageName
                    }
                } catch (ignore: Exception) {
                }
            }
            // If every source throws or returns an empty name, the process counts as main, so
            // initialization still runs.
            return true
        }

        /**
         * Synchronized so that concurrent first calls compute and store the result once; after
         * that the cached value never changes for the process.
         */
        @Synchronized
        fun isMainProcess(context: Context): Boolean {
            if (isMainProcess.get() == 0) {
                isMainProcess.set(if (checkMainProcess(context)) 1 else -1)
            }

            return isMainProcess.get() == 1
        }
    }

    override fun onCreate() {
        super.onCreate()

        if (isMainProcess(this)) {
            // The shared initializer runs before initApplication, so subclass setup can rely on
            // it.
            MainProcessInitializer.initialize(this)
            initApplication()
        }
    }

    abstract fun initApplication()
}
