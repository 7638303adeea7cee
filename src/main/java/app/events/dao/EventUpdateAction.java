/*
 * Updates one event on the given connection through the DAO's shared update adapter and returns
 * its count of changed rows, which is zero when no row has that id.
 */
package app.events.dao;

import androidx.sqlite.SQLiteConnection;

import app.events.EventDbo;

import kotlin.jvm.functions.Function1;

public final class EventUpdateAction implements Function1 {
    public final EventDaoImpl dao;
    public final EventDbo event;

    public EventUpdateAction(EventDaoImpl eventDaoImpl, EventDbo eventDbo) {
        this.dao = eventDaoImpl;
        this.event = eventDbo;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.dao.updateAdapter.handle((SQLiteConnection) obj, this.event);
    }
}
