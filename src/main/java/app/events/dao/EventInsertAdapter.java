/*
 * Binds an EventDbo's fields in column order to the insert statement this adapter provides.
 */
package app.events.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.events.EventDbo;

public final class EventInsertAdapter extends EntityInsertAdapter {
    @Override
    public final void bind(@NonNull SQLiteStatement statement, @NonNull Object obj) {
        EventDbo eventDbo = (EventDbo) obj;
        statement.bindLong(1, eventDbo.getId());
        statement.bindLong(2, eventDbo.getTimestamp());
        String name = eventDbo.getName();
        if (name == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, name);
        }
        String payloadText = eventDbo.getPayloadText();
        if (payloadText == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, payloadText);
        }
        // The flag is stored as 1 or 0, which matches the nonzero test used when rows are read
        // back.
        statement.bindLong(5, eventDbo.isImmediate() ? 1 : 0);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new rowid, while an id such as 7
        // is kept; OR ABORT makes a duplicate id fail the statement.
        return "INSERT OR ABORT INTO `events` (`id`,`time`,`name`,`payload_text`,`immediate_event`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
