/*
 * Deletes one event by id on the connection Room passes in, through the DAO's shared delete
 * adapter, and returns the adapter's count of removed rows.
 */
package app.events.dao;

import androidx.sqlite.SQLiteConnection;

import app.events.EventDbo;

import kotlin.jvm.functions.Function1;

public final class EventDeleteAction implements Function1 {
    public final EventDaoImpl dao;
    public final EventDbo event;

    public EventDeleteAction(EventDaoImpl eventDaoImpl, EventDbo eventDbo) {
        this.dao = eventDaoImpl;
        this.event = eventDbo;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.dao.deleteAdapter.handle((SQLiteConnection) obj, this.event);
    }
}
