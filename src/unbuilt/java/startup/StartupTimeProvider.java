/*
 * Records the moment this class is first loaded, reading three clocks into a single shared
 * StartTimestamps held in a static field. The ContentProvider methods expose no data, so the
 * class's only effect is that static capture.
 */
package startup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

import timing.StartTimestamps;

public final class StartupTimeProvider extends ContentProvider {

    /**
     * Assigned exactly once, in the static initializer below, so every reader sees the same
     * snapshot.
     */
    @Nullable
    public static final StartTimestamps startTimestamps;

    @NonNull
    public static final AtomicBoolean initialized;

    static {
        // The clocks are read back to back so they describe the same instant; wall time can jump,
        // elapsedRealtime counts deep sleep, and uptimeMillis excludes it.
        long millis = System.currentTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long uptime = SystemClock.uptimeMillis();
        startTimestamps = new StartTimestamps(millis, elapsedRealtime, uptime);
        // Starts false; it is never set in this class.
        initialized = new AtomicBoolean(false);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start to the framework.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // No data is served, so every query yields no cursor.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Nothing is stored, so zero rows are reported as deleted.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
