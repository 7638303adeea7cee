/*
 * Looks up one events row by primary key on a given connection and maps it to an EventDbo,
 * returning null when no row has that id.
 */
package app.events.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.events.EventDbo;

import kotlin.jvm.functions.Function1;

public final class EventByIdQuery implements Function1 {
    public final long id;

    public EventByIdQuery(long id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        long id = this.id;
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM events WHERE id = ?");
        try {
            statement.bindLong(1, id);
            // Column indices are resolved by name before stepping, so a result missing any of
            // these columns throws here rather than partway through a read.
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int timeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
            int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int payloadTextColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payload_text");
            int immediateEventColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "immediate_event");
            if (statement.step()) {
                // Only the first row is read; SQL NULL in name or payload_text becomes Java null,
                // and immediate_event becomes true for any nonzero value.
                return new EventDbo(statement.getLong(idColumn), statement.getLong(timeColumn), statement.isNull(nameColumn) ? null : statement.getText(nameColumn), statement.isNull(payloadTextColumn) ? null : statement.getText(payloadTextColumn), ((int) statement.getLong(immediateEventColumn)) != 0);
            }
            return null;
        } finally {
            statement.close();
        }
    }
}
