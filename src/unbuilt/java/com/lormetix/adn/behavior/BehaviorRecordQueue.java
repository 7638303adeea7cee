/*
 * Keeps a bounded in-memory window of recent user actions and keeps it in step with the behavior
 * database on one worker thread. addRecord, restoreRecords and persistRecords each post their work
 * to that thread's handler, so they run in call order, while toJson reads the queue on the
 * caller's thread. Records flagged uploaded already have rows; evicting one queues its row for
 * deletion, and persistRecords then deletes those rows and inserts the unflagged records. Errors
 * inside each task are swallowed.
 */
package com.lormetix.adn.behavior;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.media3.exoplayer.offline.l;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lormetix.adn.config.RemoteConfig;

public class BehaviorRecordQueue {
    public static volatile BehaviorRecordQueue INSTANCE;

    /**
     * A concurrent queue, because toJson copies it from outside the worker thread.
     */
    public final LinkedBlockingQueue<BehaviorRecord> pendingRecords;

    /**
     * Read and written only inside posted tasks, so every access happens on the worker thread.
     */
    public final LinkedList<BehaviorRecord> recordsToDelete;

    public final int maxCachedRecords;

    public final Handler workHandler;

    public BehaviorRecordQueue() {
        this.pendingRecords = new LinkedBlockingQueue<>();
        this.recordsToDelete = new LinkedList<>();
        // Window size comes from remote config, with a default of 100.
        this.maxCachedRecords = RemoteConfig.getInstance().getInt("odcuhml", "", 100);
        HandlerThread handlerThread = l.a("BehaviorRecordThread");
        this.workHandler = new Handler(handlerThread.getLooper());
    }

    public static BehaviorRecordQueue getInstance() {
        if (INSTANCE == null) {
            synchronized (BehaviorRecordQueue.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BehaviorRecordQueue();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 添加行为记录
     */
    public void addRecord(final String cid, final UserActionType actionType, final long value) {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                // 添加行为记录信息
                try {
                    BehaviorRecord behaviorRecord = new BehaviorRecord(cid, actionType, value);
                    // 往现有的队列添加一条记录
                    pendingRecords.offer(behaviorRecord);
                    // 如果 缓存的记录数超过最大缓存记录数
                    if (pendingRecords.size() > maxCachedRecords) {
                        // 从队列中取出一条数据
                        BehaviorRecord removedRecord = (BehaviorRecord)pendingRecords.poll();
                        if (removedRecord != null && removedRecord.isUploaded()) {
                            recordsToDelete.offer(removedRecord);
                        }
                    }
                }catch (Throwable th) {

                }
            }
        });
    }


    public void restoreRecords() {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    List<BehaviorRecord> restoredRecords = BehaviorDatabase.getInstance().queryRecentRecords(maxCachedRecords);
                    // Replaces everything queued, including records added earlier that were not
                    // yet persisted.
                    pendingRecords.clear();
                    for (BehaviorRecord record : restoredRecords) {
                        // Restored rows already exist in the table, so flagging them stops
                        // persistRecords from inserting them again.
                        record.setUploaded(true);
                        pendingRecords.offer(record);
                    }
                } catch (Throwable th) {

                }
            }
        });
    }

    public void persistRecords() {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Passes a snapshot of the queue plus the pending deletions. replaceRecords
                    // swallows its own errors, so the clearing and flagging below run whether or
                    // not its transaction committed.
                    BehaviorDatabase.getInstance().replaceRecords(new ArrayList(pendingRecords), recordsToDelete);
                    recordsToDelete.clear();
                    // From now on, evicting any of these records queues its row for deletion.
                    for (BehaviorRecord pendingRecord : pendingRecords) {
                            pendingRecord.setUploaded(true);
                    }
                } catch (Throwable th) {

                }
            }
        });
    }


    public JSONObject toJson() {
        try {
            // Returns null when nothing is queued as well as on error, so callers must handle
            // null.
            if (this.pendingRecords.isEmpty()) {
                return null;
            }
            // Copies the queue so the loop works on a fixed snapshot while the worker thread keeps
            // adding records.
            ArrayList records = new ArrayList(this.pendingRecords);
            if (records.isEmpty()) {
                return null;
            }
            JSONObject json = new JSONObject();
            JSONArray cidArray = new JSONArray();
            JSONArray actionTypeArray = new JSONArray();
            JSONArray timestampArray = new JSONArray();
            JSONArray actionValueArray = new JSONArray();
            Iterator it = records.iterator();
            while (it.hasNext()) {
                BehaviorRecord behaviorRecord = (BehaviorRecord) it.next();
                // Builds four parallel arrays in which index i of each describes the same record;
                // a null cid becomes an empty string so the arrays stay the same length. Two
                // records give, for example, cids ["a","b"] alongside action_types [1,2].
                cidArray.put(behaviorRecord.getCid() == null ? "" : behaviorRecord.getCid());
                actionTypeArray.put(behaviorRecord.getActionType().getValue());
                timestampArray.put(behaviorRecord.getTimestamp());
                actionValueArray.put(behaviorRecord.getActionValue());
            }
            json.put("cids", cidArray);
            json.put("action_types", actionTypeArray);
            json.put("timestamps", timestampArray);
            json.put("action_values", actionValueArray);
            return json;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
