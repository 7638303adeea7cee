/*
 * Counts events whose immediate flag is 0 on a given connection and returns the count as a Long
 * for the DAO's flow.
 */
package app.events.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class NonImmediateEventCountQuery implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT COUNT(*) FROM events WHERE immediate_event = 0");
        try {
            Long count = null;
            // COUNT(*) yields one non-null row, so null comes back only if stepping finds no row
            // or the value is NULL.
            if (statement.step() && !statement.isNull(0)) {
                count = Long.valueOf(statement.getLong(0));
            }
            return count;
        } finally {
            statement.close();
        }
    }
}
