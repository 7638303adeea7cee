/*
 * Wires a Room database around the single table events. It supplies the open delegate, an
 * invalidation tracker for that table, a clear operation for it, and one lazily built DAO. The
 * type-converter, auto-migration-spec and auto-migration hooks report nothing beyond an empty
 * converter list for EventDao, so no migrations are supplied from here.
 */
package com.lorrafen.analytics.fairfax.data.storage.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import events.EventDao;
import events.EventDao2;

import app.placeholder.FairFaxOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FairFaxDatabase_Impl extends FairFaxDatabase {

    public static final int STABLE_FLAG = 0;

    /**
     * Holds the DAO once it is built. It is volatile so a thread taking the unlocked fast path in
     * eventDao sees a fully constructed instance.
     */
    public volatile EventDao2 eventDao;

    @NonNull
    @Override
    public RoomOpenDelegateMarker createOpenDelegate() {
        final FairFaxOpenDelegate openDelegate = new FairFaxOpenDelegate(this);
        return openDelegate;
    }

    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps stay empty and only events is
        // observed.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "events");
    }

    @Override
    public void clearAllTables() {
        performClear(false, "events");
    }

    @NonNull
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Registers EventDao as needing no type converters.
        typeConvertersMap.put(EventDao.class, Collections.emptyList());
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
    public EventDao eventDao() {
        // Double-checked locking: the read without the lock skips synchronization once the field
        // is set. The second null check under the lock keeps two racing callers from each building
        // an instance.
        if (eventDao != null) {
            return eventDao;
        } else {
            synchronized (this) {
                if(eventDao == null) {
                    eventDao = new EventDao2(this);
                }
                return eventDao;
            }
        }
    }
}
