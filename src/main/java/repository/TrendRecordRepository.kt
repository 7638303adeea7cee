package repository

import dao.TrendRecordDao
import entity.TrendRecord
import io.reactivex.Completable
import io.reactivex.Maybe

/** Reads and writes the TrendRecord table; its callers add their members here. */
class TrendRecordRepository(private val dao: TrendRecordDao) {
    /** The record of that name; completes empty when there is none. */
    fun getRecord(name: String): Maybe<TrendRecord> = Maybe.fromCallable { dao.find(name) }

    fun delete(name: String): Completable = Completable.fromAction { dao.delete(name) }
}
