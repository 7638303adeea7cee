/*
 * Binds an EventDbo to an update that rewrites every column of the row that matches its id.
 */
package app.events.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.events.EventDbo;

public final class EventUpdateAdapter extends EntityDeleteOrUpdateAdapter {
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
        statement.bindLong(5, eventDbo.isImmediate() ? 1 : 0);
        // Parameter 6 is the WHERE key, and it repeats the id bound to parameter 1, so an update
        // never moves a row to a different id.
        statement.bindLong(6, eventDbo.getId());
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR ABORT ends the statement with an error on a constraint failure and undoes only this
        // statement's changes.
        return "UPDATE OR ABORT `events` SET `id` = ?,`time` = ?,`name` = ?,`payload_text` = ?,`immediate_event` = ? WHERE `id` = ?";
    }
}
