/*
 * Inserts one event on the connection Room supplies, through the DAO's shared insert adapter, and
 * returns the row id the event kept or SQLite assigned.
 */
package app.events.dao;

import androidx.sqlite.SQLiteConnection;

import app.events.EventDbo;

import kotlin.jvm.functions.Function1;

public final class EventInsertAction implements Function1 {
    public final EventDaoImpl dao;
    public final EventDbo event;

    public EventInsertAction(EventDaoImpl eventDaoImpl, EventDbo eventDbo) {
        this.dao = eventDaoImpl;
        this.event = eventDbo;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.dao.insertAdapter.insertAndReturnId((SQLiteConnection) obj, this.event);
    }
}
