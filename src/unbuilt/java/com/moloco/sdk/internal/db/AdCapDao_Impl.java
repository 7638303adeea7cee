/*
 * Persists per-placement ad-show counters in the AdCap table for suspend callers, passing each
 * continuation through to the database helpers. insertOrUpdate writes a whole row, and get reads
 * back at most one row by placementId. incrementAdShowCountAndTrySetDayHourStartTime runs the
 * interface's default logic, built on those two calls, as a single transaction. All queries and
 * transactions go through the one database object given to the constructor.
 */
package com.moloco.sdk.internal.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import h30.l_2;

import j4.b0_2;
import j4.e0_2;
import j4.k_2;
import j4.x_2;
import j4.y_2;
import j4.z_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;

import l4.a_2;
import l4.b_2;

import n4.f_2;

import s30.g_2;

import v20.d0_2;

import z20.d_2;
import z20.e_2;

public final class AdCapDao_Impl implements AdCapDao {

    /**
     * This is the only database handle; the insertion adapter, every query and the transaction
     * path all use it.
     */
    private final x_2 db;

    /**
     * Built once in the constructor and reused for every insert.
     */
    private final k_2<AdCap> insertionAdapterOfAdCap;

    public AdCapDao_Impl(x_2 database) {
        this.db = database;
        this.insertionAdapterOfAdCap = new k_2<AdCap>(database) {
            @Override
            public void bind(f_2 statement, AdCap value) {
                // Indices 1 to 5 follow the column order in createQuery. Each nullable field
                // (placementId and both start times) takes the M call when null, while the two
                // counts are always written with w.
                if (value.getPlacementId() == null) {
                    statement.M(1);
                } else {
                    statement.v(1, value.getPlacementId());
                }

                statement.w(2, value.getDayAdsShown());
                if (value.getDayStartUtcMillis() == null) {
                    statement.M(3);
                } else {
                    statement.w(3, value.getDayStartUtcMillis());
                }

                statement.w(4, value.getHourAdsShown());
                if (value.getHourStartUtcMillis() == null) {
                    statement.M(5);
                } else {
                    statement.w(5, value.getHourStartUtcMillis());
                }
            }

            @Override
            public String createQuery() {
                // SQLite's INSERT OR REPLACE deletes any row that conflicts on a unique key before
                // inserting, so this statement updates as well as inserts.
                return "INSERT OR REPLACE INTO `AdCap` (`placementId`,`dayAdsShown`,`dayStartUtcMillis`,`hourAdsShown`,`hourStartUtcMillis`) VALUES (?,?,?,?,?)";
            }
        };
    }

    /**
     * Passes this DAO to the interface default, so that default's reads and writes go through the
     * methods below and join the surrounding transaction.
     */
    private Object incrementAdShowCountLambda(String placementId, long timestamp, d_2 continuation) {
        return AdCapDao.DefaultImpls.incrementAdShowCountAndTrySetDayHourStartTime(this, placementId, timestamp, continuation);
    }

    @Override
    public Object get(String placementId, d_2<? super AdCap> continuation) {
        // LIMIT 1 keeps the result to a single row even if several rows match.
        b0_2 txStatusSql = b0_2.c(1, "SELECT * FROM adcap WHERE placementId == ? LIMIT 1");
        if (placementId == null) {
            txStatusSql.M(1);
        } else {
            txStatusSql.v(1, placementId);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        return j4.f_2.a(this.db, cancellationSignal, new Callable<AdCap>() {
            @Override
            public AdCap call() throws Exception {
                Cursor cursor = b_2.b(AdCapDao_Impl.this.db, txStatusSql);
                AdCap adCap = null;
                try {
                    // Looking up indices by column name keeps reads correct whatever column order
                    // SELECT * returns.
                    int columnIndexOrThrowPlacementId = a_2.a(cursor, "placementId");
                    int columnIndexOrThrowDayAdsShown = a_2.a(cursor, "dayAdsShown");
                    int columnIndexOrThrowDayStartUtcMillis = a_2.a(cursor, "dayStartUtcMillis");
                    int columnIndexOrThrowHourAdsShown = a_2.a(cursor, "hourAdsShown");
                    int columnIndexOrThrowHourStartUtcMillis = a_2.a(cursor, "hourStartUtcMillis");
                    // With no matching row adCap stays null, so get yields null for a placement
                    // that was never stored.
                    if (cursor.moveToFirst()) {
                        String tmpPlacementId;
                        // Checking isNull first keeps a NULL column as a Java null instead of a
                        // default number.
                        if (cursor.isNull(columnIndexOrThrowPlacementId)) {
                            tmpPlacementId = null;
                        } else {
                            tmpPlacementId = cursor.getString(columnIndexOrThrowPlacementId);
                        }
                        int tmpDayAdsShown = cursor.getInt(columnIndexOrThrowDayAdsShown);
                        Long tmpDayStartUtcMillis;
                        if (cursor.isNull(columnIndexOrThrowDayStartUtcMillis)) {
                            tmpDayStartUtcMillis = null;
                        } else {
                            tmpDayStartUtcMillis = cursor.getLong(columnIndexOrThrowDayStartUtcMillis);
                        }
                        int tmpHourAdsShown = cursor.getInt(columnIndexOrThrowHourAdsShown);
                        Long tmpHourStartUtcMillis;
                        if (cursor.isNull(columnIndexOrThrowHourStartUtcMillis)) {
                            tmpHourStartUtcMillis = null;
                        } else {
                            tmpHourStartUtcMillis = cursor.getLong(columnIndexOrThrowHourStartUtcMillis);
                        }
                        adCap =
                            new AdCap(tmpPlacementId, tmpDayAdsShown, tmpDayStartUtcMillis, tmpHourAdsShown,
                                tmpHourStartUtcMillis);
                    }
                    return adCap;
                } finally {
                    cursor.close();
                    txStatusSql.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object incrementAdShowCountAndTrySetDayHourStartTime(String placementId, long timestamp, d_2<? super d0_2> continuation) {
        x_2 database = this.db;
        l_2 block = (l_2<d_2, Object>) innerContinuation ->
            incrementAdShowCountLambda(placementId, timestamp, innerContinuation);
        e_2 transactionDispatcher = null;
        // The block is handed, with the database, to z_2; that object is what both paths below
        // run.
        z_2 transactionBlock = new z_2(database, block, null);
        // Reuse the dispatcher of an already running transaction, if any
        e0_2 transactionElement = continuation.getContext().get(e0_2.c);
        if (transactionElement != null) {
            transactionDispatcher = transactionElement.a;
        }
        Object result;
        // With a dispatcher found, the block runs through g_2.f on it and the transaction executor
        // is not used.
        if (transactionDispatcher != null) {
            result = g_2.f(continuation, transactionDispatcher, transactionBlock);
        } else {
            z20.f_2 context = continuation.getContext();
            // Otherwise the caller's continuation is wrapped in s30.l_2 with mode 1. The y_2 task
            // sent to the transaction executor receives this wrapper along with the context and
            // the block.
            s30.l_2 cancellableContinuation = new s30.l_2<>(1, a30.d_2.b(continuation));
            cancellableContinuation.p();
            try {
                database.getTransactionExecutor().execute(new y_2(context, cancellableContinuation, database, transactionBlock));
            } catch (RejectedExecutionException e) {
                cancellableContinuation.d(new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e));
            }
            // On this path the result comes from the wrapper after the task has been submitted or
            // rejected.
            result = cancellableContinuation.o();
        }
        return result;
    }

    @Override
    public Object insertOrUpdate(AdCap adCap, d_2<? super d0_2> continuation) {
        return j4.f_2.b(this.db, new Callable<d0_2>() {
            @Override
            public d0_2 call() throws Exception {
                // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls
                // the write back.
                AdCapDao_Impl.this.db.beginTransaction();
                try {
                    AdCapDao_Impl.this.insertionAdapterOfAdCap.insert(adCap);
                    AdCapDao_Impl.this.db.setTransactionSuccessful();
                    return d0_2.a;
                } finally {
                    AdCapDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * AdCap needs no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
