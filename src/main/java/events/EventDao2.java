/*
 * Implements EventDao over the events table with Room: writes and the batch read run as suspending
 * blocks through DBUtil.performSuspending, while the count is exposed as a Flow from
 * FlowUtil.createFlow. Parameterised queries are delegated to small Function1 classes in this
 * package, and inserts go through one shared EventInsertAdapter. The flags passed to
 * performSuspending run every write outside read-only mode inside a transaction, and the batch
 * read as read-only outside one.
 */
package events;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase;

import events2.EventDbo;


import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class EventDao2 implements EventDao {
    public final RoomDatabase database;
    /**
     * Created once per DAO and reused for every insert.
     */
    public final EventInsertAdapter insertAdapter;

    public EventDao2(@NonNull FairFaxDatabase fairFaxDatabase) {
        this.database = fairFaxDatabase;
        this.insertAdapter = new EventInsertAdapter();
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, (SQLiteConnection connection) -> {
            SQLiteStatement prepare = connection.prepare("DELETE FROM events");
            try {
                prepare.step();
                return Unit.INSTANCE;
            } finally {
                prepare.close();
            }
        }, continuation);
    }

    @Override
    public final Object deleteOlderThan(long timestamp, Continuation initializeSendCoroutine) {
        DeleteEventsBefore block = new DeleteEventsBefore(timestamp);
        return DBUtil.performSuspending(this.database, false, true, block, initializeSendCoroutine);
    }

    @Override
    public final Object deleteByIds(Set set, Continuation uploadBatchLoopContinuation) {
        // One placeholder per id in the IN clause.
        StringBuilder builder = new StringBuilder("DELETE FROM events WHERE id IN (");
        StringUtil.appendPlaceholders(builder, set.size());
        String sb = builder.append(")").toString();
        // The set travels with the SQL so its size and iteration order match the placeholders just
        // appended.
        DeleteEventsByIds block = new DeleteEventsByIds(sb, set);
        return DBUtil.performSuspending(this.database, false, true, block, uploadBatchLoopContinuation);
    }

    @Override
    public final Object getBatch(int limit, long timestamp, Continuation getBatchContinuation) {
        // Arguments swap places here: the block takes timestamp first, then limit.
        SelectEventsSince block = new SelectEventsSince(timestamp, limit);
        return DBUtil.performSuspending(this.database, true, false, block, getBatchContinuation);
    }

    @Override
    public final Flow<Integer> countSince(long timestamp) {
        CountEventsSince block = new CountEventsSince(timestamp);
        // The flow reruns the count whenever Room reports a change to the events table; false
        // means the block is not wrapped in a transaction.
        return FlowUtil.createFlow(this.database, false, new String[]{"events"}, block);
    }

    @Override
    public final Object insert(EventDbo eventDbo, Continuation registerEventCoroutine) {
        // getClass() throws a NullPointerException here if eventDbo is null, before any database
        // work starts.
        eventDbo.getClass();
        return DBUtil.performSuspending(this.database, false, true, (SQLiteConnection connection) -> {
            // Runs inside the write transaction on the connection Room supplies.
            insertAdapter.insert(connection, eventDbo);
            return Unit.INSTANCE;
        }, registerEventCoroutine);
    }
}
