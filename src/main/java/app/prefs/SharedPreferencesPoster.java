/*
 * Takes each ChangeSet delivered through ChangeListener and posts a SharedPreferencesNotifier to
 * the handler from getMainHandler, so listener callbacks run on that handler's thread, not the
 * caller's.
 */
package app.prefs;

import android.os.Handler;

import evlano.ChangeListener;
import evlano.ChangeSet;

public final class SharedPreferencesPoster implements ChangeListener {
    public final EasySharedPreferences host;

    public SharedPreferencesPoster(EasySharedPreferences easySharedPreferences) {
        this.host = easySharedPreferences;
    }

    @Override
    public final void onChanged(ChangeSet changeSet) {
        EasySharedPreferences easySharedPreferences = this.host;
        easySharedPreferences.getMainHandler().post(new SharedPreferencesNotifier(this.host, changeSet));
    }
}
