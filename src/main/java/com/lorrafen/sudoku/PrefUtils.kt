/*
 * Reads and writes single long, int, boolean and string values in named, app-private
 * SharedPreferences files, and copies preference files into the app's external files directory.
 * Each read or write opens its file through prefs. Setters commit with apply, which queues the
 * disk write while later reads already see the new value. copyUnityPref derives the player-prefs
 * file name and hands the copy to copyFileToExtDir, which returns a message on failure instead of
 * throwing.
 */
package com.lorrafen.sudoku

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class PrefUtils {

    @JvmOverloads
    fun setLong(context: Context, fileName: String, prefKey: String, value: Long = 0L) {
        prefs(context, fileName)
            .edit()
            .putLong(prefKey, value)
            .apply()
    }

    @JvmOverloads
    fun getLong(context: Context, fileName: String, prefKey: String, defaultValue: Long = 0L): Long {
        return prefs(context, fileName)
            .getLong(prefKey, defaultValue)
    }

    @JvmOverloads
    fun setInt(context: Context, fileName: String, prefKey: String, value: Int = 0) {
        prefs(context, fileName)
            .edit()
            .putInt(prefKey, value)
            .apply()
    }

    @JvmOverloads
    fun getInt(context: Context, fileName: String, prefKey: String, defaultValue: Int = 0): Int {
        return prefs(context, fileName)
            .getInt(prefKey, defaultValue)
    }

    @JvmOverloads
    fun setBoolean(context: Context, fileName: String, prefKey: String, value: Boolean = false) {
        prefs(context, fileName)
            .edit()
            .putBoolean(prefKey, value)
            .apply()
    }

    @JvmOverloads
    fun getBoolean(
        context: Context,
        fileName: String,
        prefKey: String,
        defaultValue: Boolean = false
    ): Boolean {
        return prefs(context, fileName)
            .getBoolean(prefKey, defaultValue)
    }

    @JvmOverloads
    fun setString(context: Context, fileName: String, prefKey: String, value: String? = null) {
        prefs(context, fileName)
            .edit()
            .putString(prefKey, value)
            .apply()
    }

    @JvmOverloads
    fun getString(
        context: Context,
        fileName: String,
        prefKey: String,
        defaultValue: String? = null
    ): String? {
        return prefs(context, fileName)
            .getString(prefKey, defaultValue)
    }

    fun prefsFileExists(context: Context, fileName: String): Boolean {
        // The path is the app data directory plus shared_prefs/<fileName>.xml, so "game" checks
        // .../shared_prefs/game.xml.
        return File(context.filesDir.parent + "/shared_prefs/$fileName.xml").exists()
    }

    fun copyUnityPref(context: Context): String? {
        // For package com.example.app this gives "com.example.app.v2.playerprefs.xml".
        val sharedPrefFileName = "${context.packageName}.v2.playerprefs.xml"
        return copyFileToExtDir(
            context,
            "shared_prefs/$sharedPrefFileName",
            sharedPrefFileName
        )
    }

    // Returns null on success, otherwise an error message.
    fun copyFileToExtDir(context: Context, src: String, dst: String): String? {
        // src is taken relative to the app data directory, the parent of filesDir.
        val input = File(context.filesDir.parent + "/" + src)
        if (input.exists()) {
            return try {
                val output = File(context.getExternalFilesDir(null), dst);
                // Overwrite is true, so an existing file at dst is replaced, and the copy uses a
                // 1024-byte buffer.
                input.copyTo(output, true, 1024)
                null
            } catch (e: Throwable) {
                e.message
            }
        }
        return "File $src is missing"
    }

    private fun prefs(context: Context, name: String): SharedPreferences {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

}
