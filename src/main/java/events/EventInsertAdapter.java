/*
 * Binds an EventDbo to the four parameters of an INSERT into events for Room's
 * EntityInsertAdapter.
 */
package events;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import events2.EventDbo;

public final class EventInsertAdapter extends EntityInsertAdapter<EventDbo> {
    @Override
    public final void bind(@NonNull SQLiteStatement statement, @NonNull EventDbo eventDbo) {
        statement.bindLong(1, eventDbo.id);
        statement.bindLong(2, eventDbo.timestamp);
        String name = eventDbo.name;
        // Null name and params are bound as SQL NULL rather than as text.
        if (name == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, name);
        }
        String params = eventDbo.params;
        if (params == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, params);
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL; OR ABORT makes a constraint violation fail this
        // insert.
        return "INSERT OR ABORT INTO `events` (`id`,`timestamp`,`name`,`params`) VALUES (nullif(?, 0),?,?,?)";
    }
}
