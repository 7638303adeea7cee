/*
 * Deletes events rows whose id is in a given set, using SQL built by the caller with one
 * placeholder per id, and returns the change count read from the connection.
 */
package events;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.Set;

public final class DeleteEventsByIds implements Function1 {

    public final String sql;
    public final Set ids;

    public DeleteEventsByIds(String sql, Set ids) {
        this.sql = sql;
        this.ids = ids;
    }

    @Override
    public final Object invoke(Object obj) {
        String sql = this.sql;
        Set ids = this.ids;
        SQLiteConnection connection = (SQLiteConnection) obj;
        SQLiteStatement prepare = connection.prepare(sql);
        try {
            Iterator it = ids.iterator();
            // SQLite parameters are 1-based and ids bind in the set's iteration order, so the SQL
            // must hold exactly ids.size() placeholders.
            int i = 1;
            while (it.hasNext()) {
                Long id = (Long) it.next();
                // A null element binds NULL, which an IN test never matches.
                if (id == null) {
                    prepare.bindNull(i);
                } else {
                    prepare.bindLong(i, id);
                }
                i++;
            }
            prepare.step();
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            prepare.close();
        }
    }
}
