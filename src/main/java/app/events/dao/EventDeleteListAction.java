/*
 * Deletes a list of events on the given connection through the DAO's delete adapter and returns
 * the total number of rows removed across all entries.
 */
package app.events.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class EventDeleteListAction implements Function1 {
    public final EventDaoImpl dao;
    public final List events;

    public EventDeleteListAction(EventDaoImpl eventDaoImpl, List list) {
        this.dao = eventDaoImpl;
        this.events = list;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.dao.deleteAdapter.handleMultiple((SQLiteConnection) obj, this.events);
    }
}
