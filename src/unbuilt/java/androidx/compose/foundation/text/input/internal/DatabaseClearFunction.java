/*
 * A one-argument function whose behavior is fixed by kind. Kind 0 handles a selection movement and
 * deletion context through a key event handler, and kind 1 returns its argument unchanged. Any
 * other kind deletes every row of the events table on the given SQLite connection and reports how
 * many rows changed.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import dz.Function1;

public final class DatabaseClearFunction implements Function1 {
    public final int kind;

    public DatabaseClearFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext) obj);
            case 1:
                return obj;
            default:
                SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
                SQLiteStatement prepare = sQLiteConnection.prepare("DELETE FROM events");
                try {
                    // One step runs the DELETE; the changed-row count is read from the connection
                    // before the statement is closed.
                    prepare.step();
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(sQLiteConnection));
                } finally {
                    prepare.close();
                }
        }
    }
}
