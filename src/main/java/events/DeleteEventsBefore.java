/*
 * Deletes events rows strictly older than a cutoff timestamp on a given SQLiteConnection and
 * returns the change count read from that connection.
 */
package events;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class DeleteEventsBefore implements Function1 {

    public final long timestamp;

    public DeleteEventsBefore(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        String sql = "\n    DELETE FROM events\n    WHERE timestamp < ?\n";
        long timestamp = this.timestamp;
        SQLiteConnection connection = (SQLiteConnection) obj;
        SQLiteStatement prepare = connection.prepare(sql);
        try {
            prepare.bindLong(1, timestamp);
            prepare.step();
            // The change count is read while the statement is still open, right after the DELETE
            // has run.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            prepare.close();
        }
    }
}
