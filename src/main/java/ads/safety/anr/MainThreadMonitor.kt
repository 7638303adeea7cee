package ads.safety.anr

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import logging.AdsLogging
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The cast in MainThreadCheckTask means any subclass that gets started must also implement
 * AnrDetector.
 */
abstract class MainThreadMonitor : MainThreadWatcher, Closeable {

    /** Handler, привязанный к основному потоку.
     * В данный лупер отправляется [heartbeat]
     * */
    internal val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Поток, изолирующий watchdog-вызовы от основного UI
     *
     * Реализовали ленивый подход, потому что при множетсвец срабатовании поток
     * не будет запущен дважды, мы будем использовать уже существующий.
     */
    private val handlerThread: Lazy<HandlerThread> = lazy {
        // Unlike AnrKiller, this runs at background priority, so checks can be delayed when the
        // CPU is busy.
        HandlerThread("MainWatcher", Process.THREAD_PRIORITY_BACKGROUND).apply {
            start()
        }
    }

    /**
     * Handler фонового потока, в котором выполняется [checkTask]
     */
    internal val watchdogHandler by lazy {
        Handler(handlerThread.value.looper)
    }


    /**
     * Сам heartbeat-таск.
     * Представляет runnable heartbeat,
     * он пытается записать значение текущего времени в свое поле.
     *
     *
     */
    internal val heartbeat = Heartbeat()

    internal val lock = ReentrantLock()
    private val running = AtomicBoolean(false)

    /**
     * Основной runnable, который выполняется в `watchdogHandler`.
     * Он отправляет `heartbeat` и передаёт время, прошедшее с последнего heartbeat,
     * на проверку отклика.
     */
    private val checkTask: Lazy<Runnable> = lazy { MainThreadCheckTask(this) }


    /** Реализация [Closeable] закрывает свой основной поток*/
    override fun close() { handlerThread.value.quitSafely() }


    /**
     * Останавливает все циклы проверки и heartbeat-обработку.
     * Также удаляет все pending callbacks в `watchdogHandler` и `heartbeat` из `mainHandler`.
     */
    override fun stopWatching() {
        // Holding the lock means removal cannot fall between a check cycle's wait and its re-post.
        // Unlike AnrKiller, running is cleared unconditionally.
        lock.withLock {
            watchdogHandler.removeCallbacksAndMessages(null)
            running.set(false)
            mainHandler.removeCallbacks(heartbeat)
        }
        AdsLogging.logger.info {"[MainThreadMonitor] Stop watching"}
    }

    /**
     *
     * Heartbeat-это механизм, который имеет вид [Runnable] и поддерживается в рабочем состояние посредством [checkTask].
     *
     * [Heartbeat] Пытается записать значение текущего времени в свое поле а основного Puid-"Главного потока"
     *
     * idea: в заранее установленной частоте, задача [Heartbeat]
     * будет обновлять в нем значение последнего обновления с фоновым потоком,
     * в то же время, "Puid-Поток" попытается
     * обновить значение по запросу задачи, ему потребуется некоторе время
     * прежде чем он продолжить обновлять свое значение времени на которое,
     * фоновый поток внимательно следит
     *
     * ### Как работает:
     * 1. [MainThreadMonitor] регулярно отправляет `heartbeat` в `mainHandler`.
     * 2. Основной поток обновляет `lastBeat.set(now)`.
     * 3. [checkTask] (в отдельном `watchdogHandler`) проверяет, когда последний раз был `beat`.
     *
     */
    internal inner class Heartbeat : Runnable {
        /**
         * startWatching resets this value so that idle time before starting is not reported as
         * lag.
         */
        val lastBeat = AtomicLong(SystemClock.uptimeMillis())

        /**
         * Holds the monitor that MainThreadCheckTask waits on, which is needed for notifyAll to
         * wake it.
         */
        @Synchronized
        override fun run() {
            lastBeat.set(SystemClock.uptimeMillis())
            (this as Object).notifyAll()
        }
    }

    override fun startWatching(){
        // Only the first call after a stop posts a check loop. Later calls only log.
        if (running.compareAndSet(false, true)) {
            AdsLogging.logger.info{"[MainThreadMonitor] Start watching"}
            heartbeat.lastBeat.set(SystemClock.uptimeMillis())
            watchdogHandler.post(checkTask.value)
        } else {
            AdsLogging.logger.fine{"[MainThreadMonitor] Already running"}
        }
    }

    /** Called by the check task with how long the main thread has not answered. */
    abstract fun checkResponsiveness(sleepMs: Long)
}
