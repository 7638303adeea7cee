/*
 * Deletes every events row whose time is strictly earlier than a cutoff, run as a function on the
 * database connection, and returns how many rows the delete removed.
 */
package app.events.dao;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class DeleteEventsOlderThan implements Function1 {
    public final long cutoffTime;

    public DeleteEventsOlderThan(long cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    @Override
    public final Object invoke(Object obj) {
        long cutoffTime = this.cutoffTime;
        SQLiteConnection connection = (SQLiteConnection) obj;
        SQLiteStatement statement = connection.prepare("DELETE FROM events WHERE time < ?");
        try {
            statement.bindLong(1, cutoffTime);
            statement.step();
            // The count is read right after step, so it reflects this delete; for example, three
            // rows with time below the cutoff give 3.
            return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(connection));
        } finally {
            statement.close();
        }
    }
}
