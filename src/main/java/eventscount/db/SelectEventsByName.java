/*
 * Runs a prepared SELECT on events_count, binding the stored names to its placeholders, and maps
 * each result row to an EventCountDbo in a list.
 */
package eventscount.db;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.events.db.EventCountDbo;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Set;

public final class SelectEventsByName implements Function1 {
    public final String query;
    public final Set names;

    public SelectEventsByName(String str, Set set) {
        this.query = str;
        this.names = set;
    }

    public final Object invoke(Object obj) {
        Set set = this.names;
        SQLiteStatement prepare = ((SQLiteConnection) obj).prepare(this.query);
        try {
            // SQLite parameters are 1-based; names are bound in the set's iteration order, so for
            // a set iterating a then b, a goes to 1 and b to 2.
            int i = 1;
            for (Object element : set) {
                String str = (String) element;
                if (str == null) {
                    prepare.bindNull(i);
                } else {
                    prepare.bindText(i, str);
                }
                i++;
            }
            // Columns are found by name rather than position, and the lookup throws if either
            // column is absent from the result.
            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "name");
            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "event_count");
            ArrayList arrayList = new ArrayList();
            while (prepare.step()) {
                // event_count is read as a long and narrowed to int.
                arrayList.add(new EventCountDbo(prepare.isNull(columnIndexOrThrow) ? null : prepare.getText(columnIndexOrThrow), (int) prepare.getLong(columnIndexOrThrow2)));
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }
}
