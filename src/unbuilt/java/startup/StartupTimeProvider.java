package startup;

import android.content.ContentProvider;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

import timing.StartTimestamps;

public final class StartupTimeProvider extends ContentProvider {

    @Nullable
    public static final StartTimestamps startTimestamps;

    @NonNull
    public static final AtomicBoolean initialized;

    static {
        long millis = System.currentTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long uptime = SystemClock.uptimeMillis();
        startTimestamps = new StartTimestamps(millis, elapsedRealtime, uptime);
        // Starts false; it is never set in this class.
        initialized = new AtomicBoolean(false);
    }
}
