/*
 * Replays one ChangeSet to every OnSharedPreferenceChangeListener registered on an
 * EasySharedPreferences, running as the Runnable that SharedPreferencesPoster posts to the owner's
 * main handler. On run it reads the listener set once and returns at once when the set is empty.
 * Otherwise it first announces a clear with a null key, then reports each changed key, and passes
 * the owner as the preferences argument every time.
 */
package app.prefs;

import android.content.SharedPreferences;

import evlano.ChangeSet;

import java.util.concurrent.CopyOnWriteArraySet;

public final class SharedPreferencesNotifier implements Runnable {
    public final EasySharedPreferences owner;
    public final ChangeSet event;

    public SharedPreferencesNotifier(EasySharedPreferences easySharedPreferences, ChangeSet changeSet) {
        this.owner = easySharedPreferences;
        this.event = changeSet;
    }

    @Override
    public final void run() {
        ChangeSet remoteChange = this.event;
        boolean clearAll = remoteChange.getClearAll();
        EasySharedPreferences cachedPrefs = this.owner;
        // Iterating a CopyOnWriteArraySet walks a snapshot, so a listener that registers or
        // unregisters inside its callback does not disturb the loops below; the change only shows
        // on the next notification.
        CopyOnWriteArraySet<SharedPreferences.OnSharedPreferenceChangeListener> set = cachedPrefs.getListeners();
        if (set.isEmpty()) {
            return;
        }
        // A cleared store is announced with a null key first
        if (clearAll) {
            for (SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener : set) {
                onSharedPreferenceChangeListener.onSharedPreferenceChanged(cachedPrefs, null);
            }
        }
        for (String str : remoteChange.getChangedKeys()) {
            // After a clear, only keys also listed in keptKeys are reported
            if (!clearAll || remoteChange.getKeptKeys().contains(str)) {
                for (SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener2 : set) {
                    onSharedPreferenceChangeListener2.onSharedPreferenceChanged(cachedPrefs, str);
                }
            }
        }
    }
}
