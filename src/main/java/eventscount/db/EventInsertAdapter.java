/*
 * Binds an EventCountDbo to the two placeholders of an insert into events_count: the name as text
 * or NULL at index 1, the count as a long at index 2.
 */
package eventscount.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.events.db.EventCountDbo;

public final class EventInsertAdapter extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(@NonNull SQLiteStatement statement, @NonNull Object obj) {
        EventCountDbo eventCountDbo = (EventCountDbo) obj;
        String name = eventCountDbo.name;
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, name);
        }
        statement.bindLong(2, (long) eventCountDbo.eventCount);
    }

    @Override // androidx.room.EntityInsertAdapter
    @NonNull
    public String createQuery() {
        // With OR ABORT, a conflicting row makes SQLite abort this statement and raise an error
        // rather than replace the existing row.
        return "INSERT OR ABORT INTO `events_count` (`name`,`event_count`) VALUES (?,?)";
    }
}
