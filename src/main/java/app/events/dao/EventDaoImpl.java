/*
 * Implements the events DAO by wrapping each operation in a small function object and passing it
 * to Room's suspending runner with the database. Writes run with read-only false inside a
 * transaction, while the id lookup and the batch query run read-only with no transaction. The
 * three entity adapters are created once per DAO and shared by the action objects, which reach
 * them through this instance. The non-immediate count is exposed as a Flow that re-runs its query
 * whenever Room reports the events table changed.
 */
package app.events.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.events.EventDbo;

import com.lorrafen.analytics.ets.db.EtsDatabase;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class EventDaoImpl implements EventsDao {
    public final RoomDatabase __db;
    /**
     * Action objects read these adapters through the DAO reference, so one set of SQL and binding
     * logic serves every call.
     */
    public final EventInsertAdapter insertAdapter = new EventInsertAdapter();
    public final EventDeleteAdapter deleteAdapter = new EventDeleteAdapter();
    public final EventUpdateAdapter updateAdapter = new EventUpdateAdapter();

    public EventDaoImpl(@NonNull EtsDatabase database) {
        this.__db = database;
    }

    @Override
    public Object insertEvent(final EventDbo event, Continuation saveEventSuspendLambda) {
        // Resolves to the row id from the insert adapter; an event id of 0 lets SQLite assign a
        // new id.
        return DBUtil.performSuspending(this.__db, false, true, new EventInsertAction(this, event), saveEventSuspendLambda);
    }

    @Override
    public Object updateEvent(final EventDbo event, Continuation triggerImmediateSendContinuation) {
        return DBUtil.performSuspending(this.__db, false, true, new EventUpdateAction(this, event), triggerImmediateSendContinuation);
    }

    @Override
    public Object deleteEvent(final EventDbo event, Continuation triggerImmediateSendContinuation) {
        return DBUtil.performSuspending(this.__db, false, true, new EventDeleteAction(this, event), triggerImmediateSendContinuation);
    }

    @Override
    public Object getEventById(long id, Continuation triggerImmediateSendContinuation) {
        return DBUtil.performSuspending(this.__db, true, false, new EventByIdQuery(id), triggerImmediateSendContinuation);
    }

    @Override
    public Object deleteEvents(final List list, Continuation triggerBatchSendContinuation) {
        // The whole list is deleted inside one transaction, reusing the per-id delete statement
        // for each entry.
        return DBUtil.performSuspending(this.__db, false, true, new EventDeleteListAction(this, list), triggerBatchSendContinuation);
    }

    @Override
    public Object deleteOlderThan(final long cutoffTime, Continuation cleanUpContinuation) {
        return DBUtil.performSuspending(this.__db, false, true, new DeleteEventsOlderThan(cutoffTime), cleanUpContinuation);
    }

    @Override
    public Object getBatch(final int limit, Continuation triggerBatchSendContinuation) {
        return DBUtil.performSuspending(this.__db, true, false, new NonImmediateEventsQuery(limit), triggerBatchSendContinuation);
    }

    @Override
    public Flow<Long> countNonImmediate() {
        return FlowUtil.createFlow(this.__db, false, new String[]{"events"}, new NonImmediateEventCountQuery());
    }

    @Override
    public Object resetImmediate(Continuation safeConvertContinuation) {
        // Clears the flag on every flagged row, which makes those events visible to getBatch and
        // countNonImmediate.
        return DBUtil.performSuspending(this.__db, false, true, (SQLiteConnection connection) -> execute(connection, "UPDATE events SET immediate_event = 0 WHERE immediate_event = 1"), safeConvertContinuation);
    }

    @Override
    public Object deleteAll(Continuation stopContinuation) {
        return DBUtil.performSuspending(this.__db, false, true, (SQLiteConnection connection) -> execute(connection, "DELETE FROM events"), stopContinuation);
    }

    /**
     * Runs a statement that returns no rows and closes it even if step throws; returns Unit so the
     * lambdas fit the function type.
     */
    private static Unit execute(SQLiteConnection connection, String sql) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
