package com.lorrafen.analytics.ets.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.ets2.EventsOpenDelegate;
import app.events.dao.EventDaoImpl;
import app.events.dao.EventsDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of the ETS database: one table, "events" (schema version 2); the DAO is
 * created on first use and kept.
 */
public final class EtsDatabase_Impl extends EtsDatabase {

    public static final int initMarker = 0;

    public volatile EventsDao eventsDao;

    @NonNull
    @Override
    public RoomOpenDelegateMarker createOpenDelegate() {
        return new EventsOpenDelegate(this);
    }

    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "events");
    }

    @Override
    public void clearAllTables() {
        performClear(false, "events");
    }

    @NonNull
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        typeConvertersMap.put(EventsDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<Migration>();
    }

    @Override
    public EventsDao eventsDao() {
        if (eventsDao != null) {
            return eventsDao;
        }
        synchronized (this) {
            if (eventsDao == null) {
                eventsDao = new EventDaoImpl(this);
            }
            return eventsDao;
        }
    }
}
