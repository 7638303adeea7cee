/*
 * Holds one user action event with fixed content and a mutable flag that records whether a
 * matching row already exists in the behavior table. The queue sets the flag, and the database
 * skips flagged records when inserting.
 */
package com.lormetix.adn.behavior;

import com.lormetix.adn.config.RemoteConfig;

/**
 用户行为记录
 */

public class BehaviorRecord {
    public final String cid;

    // 用户行为类型
    public final UserActionType actionType;

    // 时间戳
    public final long timestamp;

    // 行为值
    public final long actionValue;

    // 是否已保存到数据库
    public volatile boolean uploaded;

    public BehaviorRecord(String cid, UserActionType type, long value) {
        // Stamps the record with the current time supplied by the remote config.
        this(cid, type, value, RemoteConfig.getInstance().getCurrentTime());
    }

    public UserActionType getActionType() {
        return actionType;
    }
    public long getActionValue() {
        return actionValue;
    }

    public String getCid() {
        return cid;
    }
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public BehaviorRecord(String cid, UserActionType type, long value, long timestamp) {
        this.cid = cid;
        this.actionType = type;
        this.timestamp = timestamp;
        this.actionValue = value;
        this.uploaded = false;
    }

    /**
     * Set from the queue's worker thread; volatile makes the new value visible to threads that
     * read it elsewhere.
     */
    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

}
