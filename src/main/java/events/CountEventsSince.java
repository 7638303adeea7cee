/*
 * Counts events rows whose timestamp is at or after a fixed cutoff, run on a SQLiteConnection
 * handed in by the caller.
 */
package events;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class CountEventsSince implements Function1 {

    public final long timestamp;

    public CountEventsSince(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        String sql = "\n    SELECT COUNT(id) FROM events\n    WHERE timestamp >= ?\n";
        long timestamp = this.timestamp;
        SQLiteStatement prepare = ((SQLiteConnection) obj).prepare(sql);
        try {
            prepare.bindLong(1, timestamp);
            // The long count is cast to int; null comes back only if no row is produced or its
            // value is NULL.
            return (prepare.step() && !prepare.isNull(0)) ? Integer.valueOf((int) prepare.getLong(0)) : null;
        } finally {
            prepare.close();
        }
    }
}
