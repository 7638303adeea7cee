/*
 * Stores the age gate's settings in their own preference store: the blocking action, the user's
 * age data, the range, a version, the status and two flags. The store opens lazily, the first time
 * prefs is read. Every write uses commit = true, so it is written synchronously before the method
 * returns. status is built from two keys: a stored status code gives Resolved, while a missing one
 * gives Unresolved carrying the saved action or null. Setting a different blocked status also
 * resets the cache-wiped flag.
 */
package app.agate

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.prefs.EasySharedPreferences
import app.agate2.AGateAction
import app.agate2.AgateData
import app.agate2.ConsentState
import app.agate2.isBlocked

internal class AgatePrefs(
    context: Context
) {

    /**
     * The store is created only when prefs is first read, so constructing AgatePrefs does not open
     * it.
     */
    private val preferencesLazy = lazy(context::agatePrefs)

    val prefs: SharedPreferences
        get() = preferencesLazy.value

    /**
     * Действие, которое необходимо применить для блокировки приложения.
     * @return Данное действие.
     */
    fun getAction(): AGateAction? {
        // contains is checked first because getInt alone cannot tell a missing key from a stored
        // -1; a missing key gives null rather than fromInt(-1).
        return if (prefs.contains(KEY_ACTION)) {
            AGateAction.fromInt(prefs.getInt(KEY_ACTION, -1))
        } else {
            null
        }
    }

    /**
     * Сохраняет действие, которое необходимо применить для блокировки приложения.
     * @param action Данное действие.
     */
    fun setAction(action: AGateAction?) {
        prefs.edit(commit = true) {
            // putInt returns the editor, so the null check only folds the write into one boolean;
            // a null action removes the key instead.
            val hasData = action != null && putInt(KEY_ACTION, action.value) != null
            if (!hasData) {
                remove(KEY_ACTION)
            }
        }
    }

    /**
     * Данные о пользователе согласно API Аge Gates.
     * @return Имеющиеся данные.
     */
    fun getUserData(): AgateData? {
        // The saved marker separates 'nothing stored', which returns null, from stored data whose
        // three fields are all null.
        return if (prefs.getBoolean(KEY_AGATE_DATA_SAVED, false)) {
            AgateData(
                userStatus = if (prefs.contains(KEY_USER_STATUS)) {
                    // Each field is null only when its key is absent, so a stored 0 comes back as
                    // 0 and not as missing.
                    prefs.getInt(KEY_USER_STATUS, 0)
                } else null,
                ageLower = if (prefs.contains(KEY_AGE_LOWER)) {
                    prefs.getInt(KEY_AGE_LOWER, 0)
                } else null,
                ageUpper = if (prefs.contains(KEY_AGE_UPPER)) {
                    prefs.getInt(KEY_AGE_UPPER, 0)
                } else null,
            )
        } else {
            null
        }
    }

    /**
     * Сохраняет данные о пользователе согласно API Aге Gates.
     * @param value Данные о пользователе.
     */
    fun setUserData(value: AgateData?) {
        // The marker and all three fields are written in one commit, and a null field removes its
        // key so no stale value survives.
        prefs.edit(commit = true) {
            if (value != null) {
                putBoolean(KEY_AGATE_DATA_SAVED, true)
                if (value.userStatus != null) {
                    putInt(KEY_USER_STATUS, value.userStatus)
                } else {
                    remove(KEY_USER_STATUS)
                }
                if (value.ageLower != null) {
                    putInt(KEY_AGE_LOWER, value.ageLower)
                } else {
                    remove(KEY_AGE_LOWER)
                }
                if (value.ageUpper != null) {
                    putInt(KEY_AGE_UPPER, value.ageUpper)
                } else {
                    remove(KEY_AGE_UPPER)
                }
            } else {
                // Removing the marker together with every field makes getUserData return null
                // afterwards.
                remove(KEY_AGATE_DATA_SAVED)
                remove(KEY_USER_STATUS)
                remove(KEY_AGE_LOWER)
                remove(KEY_AGE_UPPER)
            }
        }
    }

    /**
     * Сохраняет диапозон применения.
     * @param range Диапозон применения. null, если диапозон не указан.
     */
    fun setRange(range: String?) {
        prefs.edit(commit = true) {
            // In SharedPreferences, putString with null is the same as removing the key.
            putString(KEY_AGE_RANGE, range)
        }
    }

    var version: Int
        get() = prefs.getInt(KEY_VERSION, 1)
        set(value) = prefs.edit(commit = true) {
            putInt(KEY_VERSION, value)
        }

    var status: ConsentState.Status
        get() {
            // -100 is the default returned when no status key exists, and it selects the
            // Unresolved branch.
            val status = prefs.getInt(KEY_STATUS, -100)
            return if (status == -100) {
                ConsentState.Status.Unresolved(if (prefs.contains(KEY_ACTION)) getAction() else null)
            } else {
                ConsentState.Status.Resolved(AGateAction.fromInt(status))
            }
        }
        set(value) = prefs.edit(commit = true) {
            putInt(KEY_STATUS, value.code)
            // status is read here before this edit is committed, so the comparison uses the old
            // stored status. Moving to a different blocked status marks the app cache as not yet
            // wiped.
            if (status != value && value.isBlocked) {
                putBoolean(KEY_APP_CACHE_WIPED, false)
            }
        }

    fun isAppCacheWiped(): Boolean {
        return prefs.getBoolean(KEY_APP_CACHE_WIPED, false)
    }

    fun isEnabled(): Boolean {
        return prefs.getBoolean(KEY_ENABLED, false)
    }

    /**
     * These keys link each getter to its setter, so renaming one makes values already stored
     * unreadable.
     */
    private companion object {
        private const val KEY_VERSION = "version"
        private const val KEY_STATUS = "status"

        private const val KEY_ACTION = "action"
        private const val KEY_ENABLED = "enabled"
        private const val KEY_AGE_RANGE = "range"

        private const val KEY_AGATE_DATA_SAVED = "agate_data_saved"
        private const val KEY_USER_STATUS = "user_status"
        private const val KEY_AGE_LOWER = "age_lower"
        private const val KEY_AGE_UPPER = "age_upper"

        private const val KEY_APP_CACHE_WIPED = "app_cache_wiped"
    }
}

/** The age gate's own preferences, in the evlano store (files/evlano/<name>: kept when the blocked app's data is wiped). */
internal fun Context.agatePrefs(): SharedPreferences =
    EasySharedPreferences(this, "com.lorrafen.consent.CONSENT_SETTINGS_AGATE")
