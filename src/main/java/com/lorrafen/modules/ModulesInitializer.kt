/*
 * Uses a content provider only as a startup hook. When the system creates it, onCreate passes the
 * application context to Modules.initialize. Every data method answers with null or zero, so the
 * provider never serves, stores or changes any data.
 */
package com.lorrafen.modules

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import modules.Modules

internal class ModulesInitializer : ContentProvider() {

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun onCreate(): Boolean {
        // If context is null, initialization is skipped, but onCreate still returns true, which
        // reports a successful load to the system.
        context?.let {
            Modules.initialize(it.applicationContext)
        }
        return true
    }
}
