package app.events.dao;

import androidx.annotation.NonNull;
import androidx.compose.foundation.text.input.internal.t3_2;
import androidx.compose.foundation.text.j0_2;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import analytics.batch.CleanUpContinuation;
import analytics.batch.SafeConvertContinuation;
import analytics.batch.SaveEventSuspendLambda;
import analytics.batch.StopContinuation;
import analytics.ets2.TriggerBatchSendContinuation;
import analytics.ets2.TriggerImmediateSendContinuation;

import app.events.EventDbo;

import com.lorrafen.analytics.ets.db.EtsDatabase;

import java.util.List;

import rz.Flow;

/**
 * Room-style DAO for the events table. Each call runs one of the actions above through DBUtil on
 * the database passed in.
 */
public final class EventDaoImpl implements EventsDao {
    public final RoomDatabase __db;
    public final EventInsertAdapter insertAdapter = new EventInsertAdapter();
    public final EventDeleteAdapter deleteAdapter = new EventDeleteAdapter();
    public final EventUpdateAdapter updateAdapter = new EventUpdateAdapter();

    public EventDaoImpl(@NonNull EtsDatabase database) {
        this.__db = database;
    }

    @Override
    public Object insert(final EventDbo event, SaveEventSuspendLambda saveEventSuspendLambda) {
        // The flags mark this as a write inside a transaction. Reads below pass true and false,
        // running read-only without a transaction.
        return DBUtil.performSuspending(this.__db, false, true, new EventInsertAction(this, event), saveEventSuspendLambda);
    }

    @Override
    public Object update(final EventDbo event, TriggerImmediateSendContinuation triggerImmediateSendContinuation) {
        return DBUtil.performSuspending(this.__db, false, true, new EventUpdateAction(this, event), triggerImmediateSendContinuation);
    }

    @Override
    public Object delete(final EventDbo event, TriggerImmediateSendContinuation triggerImmediateSendContinuation) {
        return DBUtil.performSuspending(this.__db, false, true, new EventDeleteAction(this, event), triggerImmediateSendContinuation);
    }

    @Override
    public Object getEventById(long id, TriggerImmediateSendContinuation triggerImmediateSendContinuation) {
        return DBUtil.performSuspending(this.__db, true, false, new EventByIdQuery(id), triggerImmediateSendContinuation);
    }

    @Override
    public Object deleteEvents(final List list, TriggerBatchSendContinuation triggerBatchSendContinuation) {
        return DBUtil.performSuspending(this.__db, false, true, new EventDeleteListAction(this, list), triggerBatchSendContinuation);
    }

    @Override
    public Object deleteOlderThan(final long cutoffTime, CleanUpContinuation cleanUpContinuation) {
        return DBUtil.performSuspending(this.__db, false, true, new DeleteEventsOlderThan(cutoffTime), cleanUpContinuation);
    }

    @Override
    public Object getEventsLimit(final int limit, TriggerBatchSendContinuation triggerBatchSendContinuation) {
        return DBUtil.performSuspending(this.__db, true, false, new NonImmediateEventsQuery(limit), triggerBatchSendContinuation);
    }

    @Override
    public Flow<Long> observeEventCount() {
        // The flow re-queries whenever the events table is invalidated.
        return FlowUtil.createFlow(this.__db, false, new String[]{"events"}, new NonImmediateEventCountQuery());
    }

    @Override
    public Object deleteAll(SafeConvertContinuation safeConvertContinuation) {
        return DBUtil.performSuspending(this.__db, false, true, new j0_2(2), safeConvertContinuation);
    }

    @Override
    public Object clearEvents(StopContinuation stopContinuation) {
        return DBUtil.performSuspending(this.__db, false, true, new t3_2(2), stopContinuation);
    }
}
