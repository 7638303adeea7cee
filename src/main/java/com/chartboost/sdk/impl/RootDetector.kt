/*
 * Detects signs of root access on a background coroutine started at construction and publishes a
 * tri-state verdict in cachedResult. The init block runs three checks in order: writable system
 * directories, then su binary paths, then known root-manager packages. It stops at the first check
 * that reports true. Each check returns true on a hit, false if at least one probe cleanly
 * confirmed an absence, and null when every probe threw. cachedResult stays null until the scan
 * ends, and also stays null if no check could conclude anything.
 */
package com.chartboost.sdk.impl

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File

/**
 * Best-effort, off-main-thread detector for known "rooted" Android indicators.
 */
class RootDetector(
    context: Context,
    ioDispatchers: CoroutineDispatcher = Dispatchers.IO,
    private val suPaths: Array<String> = defaultSuPaths,
    private val systemPaths: Array<String> = defaultSystemPaths,
) {
    companion object {
        private val defaultSuPaths = arrayOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup",
            "/system/xbin/mu",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su",
            "/su/bin/su",
            "/system/app/Superuser.apk",
        )

        private val defaultSystemPaths = arrayOf("/system", "/system/bin", "/system/sbin")

        private val rootPackages = arrayOf(
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot",
            "org.lsposed.manager",
        )
    }

    /**
     * Runs the scan on ioDispatchers, Dispatchers.IO by default, because every check makes
     * blocking file or package-manager calls.
     */
    private val scope = CoroutineScope(ioDispatchers + SupervisorJob())

    private val appContext = context.applicationContext

    /**
     * Volatile so the value written by the scan coroutine is visible to callers reading from other
     * threads.
     */
    @Volatile
    var cachedResult: Boolean? = null
        private set

    init {
        scope.launch {
            val checks = listOf(
                ::checkSystemWritable,
                ::checkSuPaths,
                ::checkRootPackages,
            )
            // Tracks whether any check concluded "not rooted". For example, check results of null,
            // false, null give false, while three nulls leave the result null.
            var anyFalse = false
            for (check in checks) {
                when (check()) {
                    true -> {
                        cachedResult = true
                        return@launch
                    }

                    false -> anyFalse = true
                    null -> Unit
                }
            }
            cachedResult = if (anyFalse) false else null
        }
    }

    private fun checkSuPaths(): Boolean? {
        // Set once File.exists returns false without throwing, so a false result means at least
        // one path was probed cleanly.
        var anyFileNotFound = false
        for (path in suPaths) {
            try {
                val file = File(path)
                if (file.exists()) return true
                anyFileNotFound = true
            } catch (e: Exception) {
                // ignore filesystem errors
            }
        }
        return if (anyFileNotFound) false else null
    }

    private fun checkSystemWritable(): Boolean? {
        var anyFileNotFound = false
        for (path in systemPaths) {
            try {
                val dir = File(path)
                // A path counts only if it exists and is writable, so a missing directory reaches
                // the false branch just like a read-only one.
                if (dir.exists() && dir.canWrite()) return true
                anyFileNotFound = true
            } catch (e: Exception) {
                // ignore
            }
        }
        return if (anyFileNotFound) false else null
    }

    private fun checkRootPackages(): Boolean? {
        val pm = try {
            appContext.packageManager
        } catch (e: Exception) {
            // Without a package manager the check is inconclusive, not negative.
            return null
        }
        var anyPackageNotFound = false
        for (pkg in rootPackages) {
            try {
                pm.getPackageInfo(pkg, 0)
                return true
            } catch (_: PackageManager.NameNotFoundException) {
                // Only NameNotFoundException counts as a clean negative; other exceptions leave
                // the flag untouched.
                anyPackageNotFound = true
            } catch (_: Exception) {
                // ignore
            }
        }
        return if (anyPackageNotFound) false else null
    }
}
