/*
 * Supplies the SQL and binding for deleting an events row by primary key; only the id is bound, so
 * the event's other fields never affect which row goes.
 */
package app.events.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.events.EventDbo;

public final class EventDeleteAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(@NonNull SQLiteStatement statement, @NonNull Object obj) {
        statement.bindLong(1, ((EventDbo) obj).getId());
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
    }
}
