/*
 * Wires a Room database around the single table events_count. It provides the open delegate, an
 * invalidation tracker watching only that table, a clear routine for it, and a DAO built on first
 * request. No type converters beyond an empty entry for EventsCountDao, no auto-migration specs
 * and no auto-migrations are declared, so each of those hooks hands back an empty collection.
 */
package com.lorrafen.analytics.ml.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import countdb.EventsCountOpenDelegate;

import eventscount.db.EventsCountDao;
import eventscount.db.EventsCountDao2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventsCountDatabase_Impl extends EventsCountDatabase {

    public static final int STABLE_FLAG = 0;

    /**
     * Caches the DAO after the first getCountDao call. Volatile makes the unlocked null check see
     * a completely constructed object published by another thread.
     */
    public volatile EventsCountDao2 _eventsCountDao;

    @NonNull
    @Override
    public RoomOpenDelegateMarker createOpenDelegate() {
        final EventsCountOpenDelegate openDelegate = new EventsCountOpenDelegate(this);
        return openDelegate;
    }

    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // With no shadow tables and no views, both maps are empty, so events_count is the only
        // table tracked.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "events_count");
    }

    @Override
    public void clearAllTables() {
        performClear(false, "events_count");
    }

    @NonNull
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Records that EventsCountDao depends on no type converters.
        typeConvertersMap.put(EventsCountDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> requiredAutoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
        return requiredAutoMigrationSpecs;
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        final List<Migration> autoMigrations = new ArrayList<Migration>();
        return autoMigrations;
    }

    @Override
    public EventsCountDao getCountDao() {
        // Fast path without locking once the DAO exists. Under the lock the null check is
        // repeated, so concurrent first callers still end up sharing one EventsCountDao2.
        if (_eventsCountDao != null) {
            return _eventsCountDao;
        } else {
            synchronized(this) {
                if(_eventsCountDao == null) {
                    _eventsCountDao = new EventsCountDao2(this);
                }
                return _eventsCountDao;
            }
        }
    }
}
