/*
 * Persists a string-keyed map as a checksummed base snapshot plus an append-only log of encoded
 * records, with one daemon writer thread doing disk work. Callers either write inline through
 * tryAppend while nothing is queued, or enqueue payloads, optionally with a PendingWrite barrier
 * that completes once its batch has been written, flushed and synced. Compaction writes the map
 * from snapshotProvider, and a fresh WAL header carrying a new sequence number, to temp files,
 * then renames both into place. recover reloads the base and replays the WAL only when the WAL
 * header's sequence matches the base footer's. lock guards the queue, barriers and compaction
 * flag, while appendLock keeps tryAppend's write and the writer's batch from running at once.
 */
package evlano

import app.prefs.PrefsLogger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.file.AtomicMoveNotSupportedException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.nio.file.StandardOpenOption
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream
import java.util.zip.CheckedOutputStream
import kotlin.concurrent.withLock

/** On-disk base + append-only WAL, background writer, and compaction. */
internal class WriteAheadLog(
    private val name: String,
    private val dir: File,
    private val baseFile: File,
    private val baseTempFile: File,
    private val walFile: File,
    private val walTempFile: File,
    private val snapshotProvider: () -> Map<String, StorageValue>
) {
    /**
     * Guards pending, barriers, barrierPending and compactRequested, and is the lock that
     * workAvailable waits on.
     */
    private val lock = ReentrantLock()
    private val workAvailable: Condition = lock.newCondition()
    private val appendLock = ReentrantLock()

    private val pending: ArrayDeque<ByteArray> = ArrayDeque()
    /**
     * Swapped for a fresh list in runWriter, so barriers are completed outside lock.
     */
    private var barriers: ArrayList<PendingWrite> = ArrayList()
    private var barrierPending = false

    private var walStream: FileOutputStream? = null
    private var walWriter: BufferedOutputStream? = null
    private var walReady = false
    private var baseBytes = 0L
    /**
     * Counts record bytes after the 13-byte header, not the header itself; truncateWalTail adds 13
     * back.
     */
    private var walBytes = 0L
    private var compactRequested = false
    /**
     * headerSeq is written into new WAL headers; compact takes the larger of it and appliedSeq
     * plus one as the next sequence.
     */
    private var headerSeq = 1L
    private var appliedSeq = 1L

    /**
     * Reset after compaction, so the oversize warning can fire again for the next WAL.
     */
    @Volatile private var capWarned = false

    init {
        // Waits until work exists, then releases lock before runWriter so enqueue never blocks
        // behind disk I/O. Interrupts are ignored, and the daemon flag keeps the thread from
        // holding the JVM open.
        val writer = Thread({
            while (true) {
                lock.withLock {
                    while (pending.isEmpty() && !compactRequested) {
                        workAvailable.awaitUninterruptibly()
                    }
                }
                appendLock.withLock { runWriter() }
            }
        }, "evlano-writer-$name")
        writer.isDaemon = true
        writer.start()
    }

    // ---- public append / barrier API ----

    /** Writes [payload] straight to the WAL when nothing is queued; returns whether it was written. */
    fun tryAppend(payload: ByteArray): Boolean {
        // Returns false at once instead of waiting while the writer holds appendLock during a
        // batch or compaction.
        if (!appendLock.tryLock()) return false
        return try { appendLocked(payload) }
        catch (t: Throwable) {
            PrefsLogger.log("es_inline_append_failed", t, buildTags())
            // Cuts the file back to the last counted byte, so a half-written payload is not left
            // in the WAL.
            try { truncateWalTail() } catch (_: Throwable) { }
            false
        } finally {
            appendLock.unlock()
        }
    }

    private fun appendLocked(payload: ByteArray): Boolean {
        // If anything is queued, writing inline would place this payload ahead of earlier queued
        // ones, so the caller gets false and must enqueue instead.
        val queueEmpty = lock.withLock { pending.isEmpty() }
        if (!queueEmpty) return false
        openWal()
        val w = walWriter ?: return false
        try { w.write(payload); w.flush() }
        catch (t: Throwable) {
            PrefsLogger.log("es_inline_append_failed", t, buildTags())
            try { truncateWalTail() } catch (_: Throwable) { }
            return false
        }
        // walBytes grows only after the flush succeeds, so truncateWalTail keeps exactly the bytes
        // counted here.
        walBytes += payload.size
        checkWalCap()
        // Compact once the WAL reaches 256 KiB or twice the base size.
        if (walBytes >= maxOf(262_144L, 2 * baseBytes)) {
            // Example: with a 200,000-byte base the threshold is max(262,144, 400,000) = 400,000
            // bytes; the writer thread performs the compaction.
            lock.withLock { compactRequested = true; workAvailable.signal() }
        }
        return true
    }

    /**
     * Flushes but does not sync. If any write throws, walBytes is not advanced for the whole
     * batch, so truncateWalTail later removes every byte of it.
     */
    fun writeBatch(batch: ArrayList<ByteArray>) {
        openWal()
        val wr = walWriter ?: throw IOException("WAL stream not open")
        var added = 0L
        for (p in batch) { wr.write(p); added += p.size }
        wr.flush()
        walBytes += added
        checkWalCap()
    }

    /**
     * Errors are swallowed; clearing both fields makes the next openWal open the file again.
     */
    fun closeWal() {
        try {
            walWriter?.flush(); walWriter?.close()
        } catch (_: Throwable) { }
        walWriter = null
        walStream = null
    }

    fun compact() {
        val snapshot = snapshotProvider.invoke()
        // Example: appliedSeq 5 and headerSeq 5 give seq 6.
        val seq = maxOf(appliedSeq, headerSeq) + 1

        ensureDir()
        FileOutputStream(baseTempFile).use { fos ->
            val buffered = BufferedOutputStream(fos)
            val crc = CRC32()
            val checked = CheckedOutputStream(buffered, crc)
            SnapshotCodec.writeSnapshot(checked, snapshot)
            // The CRC covers only the snapshot bytes, because the footer is written to buffered
            // and not through the checked stream; recover compares it against the CRC of what it
            // reads back.
            val entriesCrc = crc.value.toInt()
            val foot = DataOutputStream(buffered)
            foot.write(FileMagic.BLOCK_MAGIC)
            foot.writeLong(seq)
            foot.writeInt(entriesCrc)
            foot.flush()
            buffered.flush()
            try { fos.fd.sync() }
            catch (t: Throwable) { PrefsLogger.log("es_fsync_failed", t, buildTags(), true) }
        }

        FileOutputStream(walTempFile).use { fos ->
            fos.write(SnapshotCodec2.createHeader(seq))
            fos.flush()
            try { fos.fd.sync() }
            catch (t: Throwable) { PrefsLogger.log("es_fsync_failed", t, buildTags(), true) }
        }

        // Dropping the writer means the next openWal opens whichever WAL file is in place after
        // the renames.
        closeWal()
        // The base is renamed first. A crash before the WAL rename leaves the old WAL with the
        // older sequence, which recover then rejects as stale.
        moveFile(baseTempFile, baseFile)
        syncDir()
        baseBytes = baseFile.length()
        headerSeq = seq
        appliedSeq = seq
        // If the new WAL cannot be put in place, the old one no longer matches the new base, so it
        // is deleted. walReady=false makes openWal write a fresh header with headerSeq.
        try {
            moveFile(walTempFile, walFile)
            syncDir()
        } catch (t: Throwable) {
            PrefsLogger.log("es_compaction_rename_failed", t, buildTags())
            try { walFile.delete() } catch (_: Throwable) { }
            walReady = false
        }
        // The new WAL holds only its header.
        walBytes = 0L
        capWarned = false
    }

    fun enqueue(payload: ByteArray) {
        lock.withLock { pending.addLast(payload); workAvailable.signal() }
    }

    /**
     * Returns the barrier, which runWriter completes with true after the batch is written and
     * flushed. A failed sync is only logged and still counts as written.
     */
    fun enqueueWithBarrier(payload: ByteArray) = PendingWrite().also { barrier ->
        lock.withLock {
            pending.addLast(payload)
            barriers.add(barrier)
            barrierPending = true
            workAvailable.signal()
        }
    }

    fun ensureDir() {
        // The second exists check tolerates the directory being created concurrently by someone
        // else.
        if (!dir.exists()) { if (!dir.mkdirs() && !dir.exists()) throw IOException("Failed to create dir: $dir") }
    }

    fun openWal() {
        if (walWriter != null) return
        ensureDir()
        // Without a ready WAL, the file is truncated and restarted with a synced header for
        // headerSeq. Otherwise it is reopened in append mode and existing bytes are kept.
        if (!walReady) {
            FileOutputStream(walFile, false).also { fos ->
                fos.write(SnapshotCodec2.createHeader(headerSeq)); fos.flush()
                try { fos.fd.sync() }
                catch (t: Throwable) { PrefsLogger.log("es_fsync_failed", t, buildTags(), true) }
                syncDir()
                walStream = fos
                walWriter = BufferedOutputStream(fos)
            }
            walReady = true
            walBytes = 0L
            return
        }
        val fos = FileOutputStream(walFile, true)
        walStream = fos
        walWriter = BufferedOutputStream(fos)
    }

    fun buildTags(): Map<String, String> = mapOf("name" to name, "baseBytes" to baseBytes.toString(), "walBytes" to walBytes.toString())

    fun checkWalCap() {
        // Warn once when the WAL grows past 32 MiB.
        if (walBytes >= 33_554_432L && !capWarned) {
            capWarned = true
            PrefsLogger.log("es_wal_cap_exceeded", properties = buildTags())
        }
    }

    /**
     * Deletion failures are ignored, so files may remain on disk even after the map is cleared.
     */
    fun discardAll(map: MutableMap<String, StorageValue>) {
        map.clear()
        try { baseFile.delete() } catch (_: Throwable) { }
        try { if (walFile.exists()) walFile.delete() } catch (_: Throwable) { }
    }

    fun syncDir() {
        try {
            // Forcing the directory makes earlier creates and renames durable; where the directory
            // cannot be opened this way, the failure is only logged.
            FileChannel.open(dir.toPath(), StandardOpenOption.READ).use { channel ->
                channel.force(true)
            }
        } catch (t: Throwable) {
            PrefsLogger.log("es_fsync_failed", t, buildTags(), true)
        }
    }

    private fun moveFile(from: File, to: File) {
        try {
            Files.move(from.toPath(), to.toPath(), StandardCopyOption.ATOMIC_MOVE)
        } catch (e: AtomicMoveNotSupportedException) {
            // The fallback still replaces the target, but without the atomic guarantee.
            Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }

    fun truncateWalTail() {
        closeWal()
        try {
            if (!walFile.exists()) return
            // Example: walBytes 100 keeps 113 bytes. The file is only ever shortened, never
            // extended, and every error is swallowed.
            val valid = 13 + walBytes
            RandomAccessFile(walFile, "rw").use { raf ->
                if (raf.length() > valid) {
                    raf.setLength(valid)
                    try { raf.fd.sync() }
                    catch (t: Throwable) { PrefsLogger.log("es_fsync_failed", t, buildTags(), true) }
                }
            }
        } catch (_: Throwable) { }
    }

    private fun runWriter() {
        val batch: ArrayList<ByteArray> = ArrayList()
        val barriersNow: ArrayList<PendingWrite>
        val flushBarrier: Boolean
        val compactNow: Boolean
        // Drains the queue and flags in one critical section, so payloads enqueued later wait for
        // the next round.
        lock.withLock {
            batch.addAll(pending)
            pending.clear()
            barriersNow = barriers
            barriers = ArrayList()
            flushBarrier = barrierPending
            barrierPending = false
            compactNow = compactRequested
            compactRequested = false
        }

        // The inner try turns write failures into a false result. The outer catch only runs if
        // logging or truncation itself throws, and it fails the barriers before rethrowing so that
        // no waiter is left pending.
        val appended = try {
            val appendThrowable = try {
                if (batch.isNotEmpty()) {
                    writeBatch(batch)
                    if (flushBarrier) {
                        walWriter?.flush()
                        try { walStream?.fd?.sync() }
                        catch (t: Throwable) {
                            PrefsLogger.log("es_fsync_failed", t, buildTags(), true)
                        }
                    }
                }
                null
            } catch (t: Throwable) { t }
            if (appendThrowable != null) {
                PrefsLogger.log("es_wal_append_failed", appendThrowable, buildTags())
                try { truncateWalTail() } catch (_: Throwable) { }
            }
            appendThrowable == null
        } catch (t: Throwable) {
            for (b in barriersNow) b.complete(false)
            throw t
        }
        for (b in barriersNow) b.complete(appended)

        // Compaction also runs when batches push the WAL past the threshold. Failures are logged,
        // and the writer loop carries on.
        if (compactNow || walBytes >= maxOf(262_144L, 2 * baseBytes)) {
            try {
                compact()
            } catch (t: Throwable) {
                PrefsLogger.log("es_compaction_failed", t, buildTags())
            }
        }
    }

    /** Loads base and WAL into [map]; returns true if the base file could not be read (DEGRADED). */
    fun recover(map: ConcurrentHashMap<String, StorageValue>): Boolean {
        // 1. Discard .tmp files left from crashed operations.
        try { if (baseTempFile.exists()) baseTempFile.delete() } catch (_: Throwable) { }
        try { if (walTempFile.exists()) walTempFile.delete() } catch (_: Throwable) { }

        // 2. Load base snapshot.
        val baseExists = baseFile.exists()
        // Stays null unless the base was read and its footer matched, and only then can a WAL be
        // replayed against it.
        var baseSeq: Long? = null
        if (baseExists) {
            val crc = CRC32()
            val baseError: Throwable? = try {
                BufferedInputStream(baseFile.inputStream()).use { fis ->
                    map.putAll(SnapshotCodec.readSnapshot(CheckedInputStream(fis, crc)))
                }
                null
            } catch (t: Throwable) { t }
            if (baseError == null) {
                val fileLen = baseFile.length()
                // Footer at the end of the base file: 4-byte magic, 8-byte sequence, 4-byte CRC.
                val footerPos = if (fileLen >= 4 + 8 + 4) fileLen - (4 + 8 + 4) else -1L
                val footer: Stamp? = if (footerPos >= 0) {
                    try {
                        RandomAccessFile(baseFile, "r").use { raf ->
                            raf.seek(footerPos)
                            val fb = ByteArray(4 + 8 + 4)
                            raf.readFully(fb)
                            val magicOk = (0..3).all { fb[it] == FileMagic.BLOCK_MAGIC[it] }
                            if (magicOk) DataInputStream(ByteArrayInputStream(fb)).run {
                                skipBytes(4)
                                Stamp(readLong(), readInt())
                            } else null
                        }
                    } catch (_: Throwable) { null }
                } else null

                // footer.version is compared with the computed CRC, and footer.timestamp becomes
                // baseSeq.
                if (footer != null && footer.version == crc.value.toInt()) {
                    baseSeq = footer.timestamp
                    baseBytes = baseFile.length()
                } else {
                    PrefsLogger.log("es_base_reset", properties = buildTags())
                    // discardAll also deletes the WAL, because it was written against a base that
                    // is now gone.
                    discardAll(map)
                }
            } else when (baseError) {
                is StorageException, is EOFException -> {
                    map.clear()
                    PrefsLogger.log("es_base_reset", baseError, buildTags())
                    discardAll(map)
                }
                else -> {
                    map.clear()
                    PrefsLogger.log("es_base_unreadable_degraded", baseError, buildTags())
                    return true // DEGRADED
                }
            }
        }

        // 3. Replay WAL if base and WAL sequences match; otherwise discard stale WAL.
        var walExists = false
        val walLen = if (walFile.exists()) walFile.length() else -1L
        // A WAL shorter than 13 bytes cannot hold a header and is deleted below.
        if (walLen >= 13) {
            var validEnd = 0; var walHeaderOk = false; var walSeqParsed: Long? = null
            val walError: Throwable? = try {
                BufferedInputStream(walFile.inputStream()).use { fis ->
                    val headerBytes = ByteArray(13); var n = 0
                    while (n < 13) { val r = fis.read(headerBytes, n, 13 - n); if (r < 0) break; n += r }
                    // Each early return@use leaves walHeaderOk false, so the WAL is deleted as
                    // stale.
                    if (n != 13) return@use
                    if ((SnapshotCodec2.MAGIC.indices).all { headerBytes[it] == SnapshotCodec2.MAGIC[it] }) {
                        DataInputStream(ByteArrayInputStream(headerBytes)).run {
                            skipBytes(SnapshotCodec2.MAGIC.size)
                            // Only header version byte 1 yields a sequence.
                            if (readUnsignedByte() == 1) walSeqParsed = readLong()
                        }
                    }
                    val seq = walSeqParsed
                    // When there is no base at all, any parsed sequence is accepted.
                    when {
                        seq == null -> return@use
                        baseSeq != null -> { if (seq != baseSeq) return@use }
                        baseExists -> return@use // base present but no footer → unknown
                    }
                    walHeaderOk = true
                    // The returned value is treated as the byte count of complete records after
                    // the header.
                    validEnd = SnapshotCodec2.readRecords(fis, map)
                }
                null
            } catch (t: Throwable) { t }
            // The file is left in place. Because walReady stays false, the next openWal overwrites
            // it with a fresh header, while records already applied to map remain.
            if (walError != null) {
                walExists = false
                PrefsLogger.log("es_wal_read_failed", walError, buildTags())
            } else if (walHeaderOk) {
                walExists = true
                walBytes = validEnd.toLong()
                walReady = true
                headerSeq = walSeqParsed!!
                // Example: walLen 200 and validEnd 150 gives 150 < 187, so the file is cut to 163
                // bytes, dropping a torn trailing record.
                if (walBytes < walLen - 13) {
                    try {
                        RandomAccessFile(walFile, "rw").use { raf ->
                            raf.setLength((13 + validEnd).toLong())
                            try { raf.fd.sync() }
                            catch (t: Throwable) { PrefsLogger.log("es_fsync_failed", t, buildTags(), true) }
                        }
                    } catch (_: Throwable) { }
                    PrefsLogger.log("es_wal_truncated", properties = buildTags())
                }
            } else {
                walExists = false
                try { walFile.delete() } catch (_: Throwable) { }
                PrefsLogger.log("es_wal_discarded_stale", properties = buildTags())
            }
        } else if (walLen in 0..12) {
            try { walFile.delete() } catch (_: Throwable) { }
        }

        // A valid base fixes both sequences. A WAL without a base supplies them, and otherwise
        // numbering restarts at 1.
        if (baseSeq != null) { headerSeq = baseSeq!!; appliedSeq = baseSeq!! }
        else if (walExists) { appliedSeq = headerSeq }
        else { headerSeq = 1L; appliedSeq = 1L }

        // Asks the writer to compact at once when the recovered WAL is already over the threshold.
        if (walBytes >= maxOf(262_144L, 2 * baseBytes)) {
            lock.withLock { compactRequested = true; workAvailable.signal() }
        }
        return false
    }
}
