/*
 * Reads up to limit events rows with timestamp at or after a cutoff, oldest first, and maps each
 * row to an EventDbo; EventDao2.getBatch runs it read-only and returns the resulting list.
 */
package events;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import events2.EventDbo;

import java.util.ArrayList;

public final class SelectEventsSince implements Function1 {

    public final long timestamp;
    public final int limit;

    public SelectEventsSince(long timestamp, int limit) {
        this.timestamp = timestamp;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj) {
        String sql = "\n    SELECT * FROM events\n    WHERE timestamp >= ?\n    ORDER BY timestamp\n    LIMIT ?\n";
        long timestamp = this.timestamp;
        int limit = this.limit;
        SQLiteStatement prepare = ((SQLiteConnection) obj).prepare(sql);
        try {
            prepare.bindLong(1, timestamp);
            // limit is bound as a long; in SQLite a negative LIMIT means no upper bound.
            prepare.bindLong(2, limit);
            // Column positions are looked up by name once, before stepping, and throw if the
            // result lacks any of them.
            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "id");
            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "timestamp");
            int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "name");
            int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "params");
            ArrayList arrayList = new ArrayList();
            // An empty result returns an empty list, never null.
            while (prepare.step()) {
                long id = prepare.getLong(columnIndexOrThrow);
                long eventTimestamp = prepare.getLong(columnIndexOrThrow2);
                String text = prepare.isNull(columnIndexOrThrow3) ? null : prepare.getText(columnIndexOrThrow3);
                // The constructor takes name, params, id, timestamp in that order, unlike the
                // column order.
                arrayList.add(new EventDbo(text,
                        prepare.isNull(columnIndexOrThrow4) ? null : prepare.getText(columnIndexOrThrow4),
                        id,
                        eventTimestamp));
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }
}
