/*
 * Wipes the app's local data (caches, internal and external files, shared preferences and
 * databases) while keeping whatever a whitelist names. stopApp merges the caller's whitelist with
 * built-in defaults, optionally clears all consents, then deletes in a fixed order: caches,
 * internal files, external files, preferences, databases. removeFiles compares canonical paths, so
 * a kept entry protects itself, everything beneath it and every directory leading down to it.
 * Preference files are either deleted, kept whole, or trimmed to chosen keys.
 */
package app.agate

import android.content.Context
import androidx.core.content.edit
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.utils.nuke
import app.viewbinding.isDebuggable
import consent.module.ConsentModule
import java.io.File
import java.util.logging.Level

object StopAppManager {
    /**
     * These defaults are appended to every whitelist. Listing "shared_prefs" stops removeFiles
     * from deleting that directory, leaving its contents to clearPreferences.
     */
    private val defaultWhiteList = WhiteList(
        emptyList(),
        listOf(
            WhiteListPref("com.lorrafen.consent.CONSENT_SETTINGS_AGATE", emptyList()),
            WhiteListPref("com.lorrafen.identification.IDENTIFICATION_SETTINGS", emptyList())
        ),
        listOf(
            "files/anr_killer.data",
            "shared_prefs",
            "files/evlano/com.lorrafen.consent.CONSENT_SETTINGS_AGATE"
        ),
        emptyList()
    )

    /**
     * Reading this before it is assigned throws; get() returns null instead.
     */
    internal lateinit var instance: AgatePrefs

    /** The age gate's preferences, once the consent manager has set them. */
    internal fun get(): AgatePrefs? = if (::instance.isInitialized) instance else null

    /**
     * A null params applies only the defaults; force skips clearing consents.
     */
    internal suspend fun stopApp(context: Context, params: WhiteList?, force: Boolean) {
        val whiteList = params?.run {
            copy(
                db = this.db + defaultWhiteList.db,
                files = this.files + defaultWhiteList.files,
                prefs = this.prefs + defaultWhiteList.prefs,
                externalFiles = this.externalFiles + defaultWhiteList.externalFiles
            )
        }
        ?: defaultWhiteList

        ConsentModule.instance.log(Level.INFO) { "[StopAppManager] Whitelist: $whiteList" }

        // clear all consents
        if (!force) {
            (ConsentManager.getInstance() as ConsentManager2).forceClearAllConsent()
        }

        // cache
        context.cacheDir.nuke()
        context.externalCacheDir?.nuke()

        // files
        val dataDir = context.dataDir
        // Debuggable builds also keep files/agate_params.txt.
        val files = if (context.isDebuggable) {
            whiteList.files.let {
                it + listOf("files/agate_params.txt")
            }
        } else {
            whiteList.files
        }
        // Entries become canonical paths so they compare equal to file.canonicalPath in
        // removeFiles; entries that fail to resolve are dropped. For example,
        // "files/anr_killer.data" becomes the data directory path plus "/files/anr_killer.data".
        val filesForSafe = files.mapNotNull { dataDir.resolvePath(it) }

        dataDir.removeFiles(filesForSafe.toSet())

        // files at external storage
        context.getExternalFilesDir(null)?.parentFile?.let { externalDataDir ->

            val externalFilesPaths = whiteList.externalFiles.mapNotNull {
                externalDataDir.resolvePath(it)
            }

            externalDataDir.removeFiles(externalFilesPaths.toSet())
        }


        val prefDir = File(dataDir, "shared_prefs")

        // shared preferences
        clearPreferences(context, prefDir, whiteList.prefs)
        // Whitelisted databases are matched by exact name.
        val databases = context.databaseList()
        val whiteListDb = whiteList.db.toSet()
        databases.forEach { dbName ->
            if (!whiteListDb.contains(dbName)) {
                // An exception from deleteDatabase is logged as a false result instead of aborting
                // the loop.
                val deleteResult = runCatching {
                    context.deleteDatabase(dbName)
                }.getOrDefault(false)

                ConsentModule.instance.log(Level.WARNING) { "[StopAppManager] DB($dbName) remove result=$deleteResult." }
            } else {
                ConsentModule.instance.log(Level.INFO) { "[StopAppManager] DB($dbName) kept." }
            }
        }
    }

    private suspend fun File.removeFiles(
        restrictedFilePaths: Set<String>
    ) {
        // listFiles returns null for a non-directory or on I/O error, so nothing is removed then.
        listFiles()?.forEach { file ->
            val path = file.canonicalPath

            // True when the entry is itself kept or lies inside a kept directory.
            val isRestrictedDirectly =
                restrictedFilePaths.any { it == path || path.startsWith(it + File.separator) }
            // True when a kept path lies below this directory. Example: if /d/files/a.data is
            // kept, /d/files survives and is scanned, and /d/files/b is deleted.
            val isRestrictedForChild =
                restrictedFilePaths.any { it.startsWith(path + File.separator) }

            if (!isRestrictedDirectly && !isRestrictedForChild) {
                file.nuke()

                ConsentModule.instance.log(Level.WARNING) { "[StopAppManager] File($path) removed." }
            } else {
                ConsentModule.instance.log(Level.INFO) { "[StopAppManager] File($path) kept." }
                if (isRestrictedForChild && file.isDirectory) {
                    file.removeFiles(restrictedFilePaths)
                }
            }
        }
    }

    /**
     * Absolute paths are used as given, and others are taken as relative to the receiver. An
     * IOException from canonicalPath yields null.
     */
    private fun File.resolvePath(path: String): String? {
        return runCatching {
            (if (path.startsWith("/")) File(path) else File(this, path)).canonicalPath
        }.getOrNull()
    }

    private suspend fun clearPreferences(
        context: Context,
        prefDir: File,
        whiteListPrefList: List<WhiteListPref>
    ) {
        // stopApp always passes the two default entries, so this branch is not reached from there.
        if (whiteListPrefList.isEmpty()) {
            prefDir.nuke()
            ConsentModule.instance.log(Level.WARNING) { "[StopAppManager] All prefs has been removed." }
        } else {
            // Keys are normalised to file names, e.g. "settings" becomes "settings.xml".
            val restPrefsMap = whiteListPrefList.associateBy {
                if (it.name.endsWith(".xml")) {
                    it.name
                } else {
                    it.name + ".xml"
                }
            }

            prefDir.listFiles()?.forEach { file ->
                val wl = restPrefsMap[file.name]
                if (wl != null) {
                    val prefName = wl.name
                    val exceptKeys = wl.fieldsForSave

                    // An empty fieldsForSave keeps the whole file untouched.
                    if (exceptKeys.isNotEmpty()) {
                        val prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                        // commit = true writes synchronously before the next file is handled.
                        prefs.edit(commit = true) {
                            prefs.all.keys.forEach {
                                if (!exceptKeys.contains(it)) {
                                    remove(it)
                                }
                            }
                        }

                        ConsentModule.instance.log(Level.INFO) { "[StopAppManager] Pref $prefName cleared except keys=${exceptKeys.toTypedArray()}." }
                    } else {
                        ConsentModule.instance.log(Level.INFO) { "[StopAppManager] Pref $prefName kept." }
                    }
                } else {
                    // Files not on the whitelist are deleted outright.
                    file.nuke()

                    ConsentModule.instance.log(Level.WARNING) { "[StopAppManager] Pref ${file.name} removed." }
                }
            }
        }
    }

}
