/*
 * Reads up to limit events whose immediate flag is 0 into a list of EventDbo, which the DAO's
 * getBatch uses for batches.
 */
package app.events.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.events.EventDbo;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class NonImmediateEventsQuery implements Function1 {
    public final int limit;

    public NonImmediateEventsQuery(int limit) {
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj) {
        // The limit is widened to long because the LIMIT parameter is bound with bindLong.
        long limit = this.limit;
        // There is no ORDER BY, so SQLite's scan order decides which rows fill the batch; a limit
        // of 0 gives an empty list, and a negative limit means no limit in SQLite.
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM events WHERE immediate_event = 0 LIMIT ?");
        try {
            statement.bindLong(1, limit);
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int timeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
            int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int payloadTextColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payload_text");
            int immediateEventColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "immediate_event");
            ArrayList events = new ArrayList();
            // Each stepped row becomes one EventDbo, with nullable text mapped to null; the flag
            // always reads false here because of the WHERE clause.
            while (statement.step()) {
                events.add(new EventDbo(statement.getLong(idColumn), statement.getLong(timeColumn), statement.isNull(nameColumn) ? null : statement.getText(nameColumn), statement.isNull(payloadTextColumn) ? null : statement.getText(payloadTextColumn), ((int) statement.getLong(immediateEventColumn)) != 0));
            }
            return events;
        } finally {
            statement.close();
        }
    }
}
