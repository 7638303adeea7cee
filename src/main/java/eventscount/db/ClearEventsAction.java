/*
 * Deletes every row of events_count on the connection it is given, closing the prepared statement
 * in finally even when step throws.
 */
package eventscount.db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ClearEventsAction implements Function1 {
    public final Object invoke(Object obj) {
        SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("DELETE FROM events_count");
        try {
            prepare.step();
            return Unit.INSTANCE;
        } finally {
            prepare.close();
        }
    }
}
