package eventscount.db;

import androidx.sqlite.SQLiteConnection;

import app.events.db.EventCountDbo;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Inserts the captured EventCountDbo through the DAO's shared insert adapter on the connection
 * passed to invoke, returning Unit so it fits the Function1 block shape the DAO hands to Room.
 */
public final class EventInsertAction implements Function1 {
    public final EventsCountDao2 dao;
    public final EventCountDbo event;

    public EventInsertAction(EventsCountDao2 eventsCountDao2, EventCountDbo eventCountDbo) {
        this.dao = eventsCountDao2;
        this.event = eventCountDbo;
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteConnection connection = (SQLiteConnection) object;
        this.dao.insertAdapter.insert(connection, this.event);
        return Unit.INSTANCE;
    }
}
