/*
 * Implements the events-count DAO by wrapping each query in a small action object and running it
 * through Room's DBUtil.performSuspending on the stored database, which hands the action a
 * connection. Writes pass read-only false and in-transaction true; the name lookup passes
 * read-only true and no transaction. The insert adapter is created once and shared by every
 * insert.
 */
package eventscount.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import kotlin.coroutines.Continuation;

import com.lorrafen.analytics.ml.db.EventsCountDatabase;

import app.events.db.EventCountDbo;

import java.util.Set;

public final class EventsCountDao2 implements EventsCountDao {
    public final RoomDatabase __db;
    public final EventInsertAdapter insertAdapter;

    public EventsCountDao2(@NonNull EventsCountDatabase eventsCountDatabase) {
        this.__db = eventsCountDatabase;
        this.insertAdapter = new EventInsertAdapter();
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        ClearEventsAction action = new ClearEventsAction();
        return DBUtil.performSuspending(this.__db, false, true, action, continuation);
    }

    @Override
    public Object findByNames(Set names, Continuation continuation) {
        StringBuilder builder = new StringBuilder("SELECT * FROM events_count WHERE name IN (");
        // Adds one placeholder per name, so three names yield "IN (?,?,?)"; the set must not
        // change before SelectEventsByName binds it, or placeholder and value counts differ.
        StringUtil.appendPlaceholders(builder, names.size());
        builder.append(")");
        String s = builder.toString();
        SelectEventsByName action = new SelectEventsByName(s, names);
        return DBUtil.performSuspending(this.__db, true, false, action, continuation);
    }

    @Override
    public Object incrementEventCount(String s, Continuation continuation) {
        EventCountUpdater action = new EventCountUpdater(s, 0);
        return DBUtil.performSuspending(this.__db, false, true, action, continuation);
    }

    @Override
    public Object insertEvent(EventCountDbo eventCountDbo, Continuation continuation) {
        RoomDatabase database = this.__db;
        EventInsertAction action = new EventInsertAction(this, eventCountDbo);
        return DBUtil.performSuspending(database, false, true, action, continuation);
    }
}
