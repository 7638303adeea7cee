package ads.safety.anr

import app.anr.AnrKillerConfig
import app.valderia.ValdeRiaStore
import android.content.Context
import android.content.Intent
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
 *
 * [AnrKiller] — это специализированный монитор главного потока Android-приложения,
 * предназначенный для **активного предотвращения зависаний (ANR)**.
 *
 * В отличие от стандартных подсистем мониторинга отклика приложения,
 * этот компонент не ограничивается только записью факта ANR —
 * он принудительно завершает приложение при превышении допустимого таймаута.
 *
 * ### Особенности реализации:
 *
 * - В режиме [DelayMode.DEFERRED] запуск откладывается до срабатывания [startupTrigger].
 *
 * - Основной механизм слежения реализован через **heartbeat** и регулярные
 *   проверки состояния UI-потока. Если UI не отвечает в течение таймаута,
 *   вызывается [killApp].
 *
 * - Используется отдельный `HandlerThread`, чтобы изолировать обработку
 *   событий watchdog от основного UI-потока.
 *
 * - Ведётся журнал "дневных убийств" (ANR kills). Если лимит достигнут,
 *   мониторинг не запускается.
 *
 * - При завершении приложение может выполнить `restartActivity`, если это
 *   разрешено в `AnrKillerConfig.appRestart`.
 *
 *
 * @property context Контекст приложения. Используется для перезапуска Activity.
 * @property config Конфигурация мониторинга ANR (включёно/отключено, таймаут, лимиты и режим запуска).
 * @property dailyEvents Хранилище событий, включая `anrKillDailyEvents`.
 */
internal class AnrKiller(
    private val context: Context,
    internal val config: () -> AnrKillerConfig,
    private val dailyEvents: ValdeRiaStore
) : Closeable {

    /**
     * Хендлер для watchdog-мониторинга в изолированном `HandlerThread`.
     */
    internal val watchdogHandler by lazy {
        // Created on first use, which also starts the HandlerThread. After close() quits that
        // thread, posts through this handler are dropped.
        Handler(handlerThread.value.looper)
    }

    /**
     * Обработчик heartbeat-проверок основного потока.
     */
    internal val heartbeatHandler by lazy {
        // Heartbeat has to run on the main looper: a beat that is late shows that the main thread
        // is blocked.
        Handler(Looper.getMainLooper())
    }

    /**
     * Сам heartbeat-таск.
     * Представляет runnable heartbeat,
     * он пытается записать значение текущего времени в свое поле.
     *
     *
     */
    internal val heartbeat = Heartbeat()

    /**
     * Held by AnrCheckTask for a whole check cycle. stopWatching takes it too, so callbacks cannot
     * be removed while a cycle is between posting the heartbeat and re-posting itself.
     */
    internal val lock = ReentrantLock()
    /**
     * Ensures that only one check loop is started, however many times startMonitoringInternal is
     * called.
     */
    private val running = AtomicBoolean(false)

    /**
     * Поток, изолирующий watchdog-вызовы от основного UI-потока.
     */
    private val handlerThread: Lazy<HandlerThread> = lazy {
        // Foreground priority lets the watchdog keep getting CPU time while the app is under load.
        HandlerThread("AnrKiller", Process.THREAD_PRIORITY_FOREGROUND).apply {
            start()
        }
    }

    /**
     * Триггер отложенного запуска мониторинга (задаётся снаружи).
     */
    @Volatile
    var startupTrigger: kotlinx.coroutines.Deferred<*>? = null

    /**
     * Not read or written anywhere in this class.
     */
    var monitoringJob: kotlinx.coroutines.Job? = null

    /**
     * Основной runnable, который выполняется в `watchdogHandler`.
     * Он отправляет `heartbeat` и проверяет разницу между текущим временем и
     * временем последнего heartbeat. Если наступил таймаут, принудительно
     * завершает процесс [killApp].
     */
    private val checkTask: Lazy<AnrCheckTask> = lazy { AnrCheckTask(this) }

    /**
     *
     * Heartbeat-это механизм, который имеет вид [Runnable] и поддерживается в рабочем состояние посредством [checkTask].
     *
     * [Heartbeat] Пытается записать значение текущего времени в свое поле а основного Puid-"Главного потока"
     *
     * idea: в заранее установленной частоте, задача [Heartbeat]
     * будет обновлять в нем значение последнего обновления с фоновым потоком,
     * в том время как "Puid-Поток" попытается
     * обновить значение по запросу задачи, ему потребуется некоторе время
     * прежде чем он продолжить обновлять свое значение времени на которое,
     * фоновый поток внимательно следит
     *
     * ### Как работает:
     * 1. [AnrKiller] регулярно отправляет `heartbeat` в `heartbeatHandler`.
     * 2. Основной поток обновляет `lastBeat.set(now)`.
     * 3. [checkTask] (в отдельном `watchdogHandler`) проверяет, когда последний раз был `beat`.
     * 4. Если `now - lastBeat >= anrBlockTimeoutMs`, вызывается [killApp].
     *
     */
    internal inner class Heartbeat : Runnable {
        /**
         * Starts at construction time, and startMonitoringInternal resets it. Without the reset, a
         * delayed start would read as a long stall and kill the process on the first check.
         */
        val lastBeat = AtomicLong(SystemClock.uptimeMillis())

        /**
         * The check task waits on this object's monitor. The method must hold the same monitor so
         * that notifyAll is legal and wakes that waiter right away.
         */
        @Synchronized
        override fun run() {
            lastBeat.set(SystemClock.uptimeMillis())
            (this as Object).notifyAll()
        }
    }


    /** Реализация [Closeable] закрывает свой основной поток*/
    override fun close() { handlerThread.value.quitSafely() }

    /**
     * Внутренний метод запуска мониторинга.
     *
     * ### Этапы:
     * 1. Проверка включён ли модуль ([config.isEnabled]).
     * 2. Проверка лимита [anrKillDailyEvents].
     * 3. В случае [DelayMode.DEFERRED] ожидание [startupTrigger]; если он не задан, запуск прекращается.
     * 4. Начало мониторинга с помощью heartbeat и watchdog.
     *
     * Метод является `suspend`, так как использует ожидание [startupTrigger].
     */
    internal suspend fun startMonitoringInternal(){
        // Each config() call reads the config again, so a change takes effect on the next start.
        if (!config().isEnabled) {
            AdsLogging.logger.fine { "[AnrKiller] Disabled by config" }
            return
        }

         // The limit is checked before waiting on the trigger. A day that has already reached
         // forceKillLimit never starts watching, and equality counts as reached.
         if (dailyEvents.anrKillDailyEvents >= config().forceKillLimit) {
             AdsLogging.logger.fine { "[AnrKiller] Disabled by daily limit" }
             return
         }
        AdsLogging.logger.fine { "[AnrKiller] try to start..." }
        if (config().delayMode == DelayMode.DEFERRED) {
            AdsLogging.logger.fine { "[AnrKiller] mode DEFERRED await trigger..." }
            val trigger = startupTrigger
            if(trigger == null){
                AdsLogging.logger.fine { "[AnrKiller] StartupTrigger not provided" }
                return
            }
            // This call can suspend until the deferred start is released, and the running flag is
            // only set after it returns.
            trigger.await()
        }
        // Nothing above sets running, so concurrent callers can both pass the checks, but only one
        // of them posts the check task.
        if (running.compareAndSet(false, true)) {
            AdsLogging.logger.info { "[AnrKiller] Start watching" }
            // Resets the beat so the time spent disabled or waiting does not count as main-thread
            // blocking.
            heartbeat.lastBeat.set(SystemClock.uptimeMillis())
            watchdogHandler.post(checkTask.value)
        } else {
            AdsLogging.logger.fine { "[AnrKiller] Already running" }
        }
    }

    /**
     * Останавливает все циклы проверки и heartbeat-обработку.
     * Также удаляет все pending callbacks в `watchdogHandler` и `heartbeat` из `heartbeatHandler`.
     */
    fun stopWatching() {
        // This is a no-op when the killer is not running, so repeated stops are harmless.
        if (running.compareAndSet(true, false)) {
            lock.withLock {
                // A null token removes every pending check-task post, including the delayed
                // re-post.
                watchdogHandler.removeCallbacksAndMessages(null)
                heartbeatHandler.removeCallbacks(heartbeat)
                AdsLogging.logger.info { "[AnrKiller] Stop watching" }
            }
        }
    }

    internal fun getMillisSinceHeartbeat(): Long {
        // Measured with uptimeMillis, the same clock that sets lastBeat, so deep sleep adds no
        // false delay.
        return SystemClock.uptimeMillis() - heartbeat.lastBeat.get()
    }

    /**
     * Принудительно завершает текущий процесс.
     * Если включено `AnrKillerConfig.appRestart`, пытается перезапустить Activity.
     *
     * Также увеличивает внутренний счётчик `anrKillDailyEvents`.
     */
    internal fun killApp() {
        // This is reached from the watchdog thread while the main thread is blocked, so nothing
        // here may depend on the main looper.
        AdsLogging.logger.severe { "[AnrKiller]==============Process kill threshold reached [${getMillisSinceHeartbeat()}ms]===============" }
        // The finally block makes sure the restart and the kill still happen if updating the
        // counter throws.
        try {
            try {
                if (!incrementDailyCounter()) {
                    AdsLogging.logger.info { "[AnrKiller] Daily limit reached" }
                }
            } catch (e: Exception) {
                AdsLogging.logger
                    .severe { "[AnrKiller] incrementDailyCounter failure ${e.javaClass.simpleName} [${getMillisSinceHeartbeat()}ms]" }
            }
        } finally {
            restartActivity()
            AdsLogging.logger.info { "[AnrKiller] Hard Kill Process [${getMillisSinceHeartbeat()}ms]" }
            // Kills this process at once. Nothing after this line runs.
            Process.killProcess(Process.myPid())
        }
    }

    private fun incrementDailyCounter(): Boolean {
        // Same bound as the start check. Once the limit is reached, the counter is not raised past
        // forceKillLimit.
        if (dailyEvents.anrKillDailyEvents < config().forceKillLimit) {
            dailyEvents.anrKillDailyEvents += 1
            AdsLogging.logger.fine { "[AnrKiller] anrKillDailyEvents incremented [${dailyEvents.anrKillDailyEvents}]" }
            return true
        }
        return false
    }

    /**
     * Пытается запустить стартовую Activity приложения заново перед завершением процесса.
     * Используется только если включён `AnrKillerConfig.appRestart = true`.
     */
    private fun restartActivity() {
        context.let { ctx ->
            if (config().appRestart) {
                AdsLogging.logger.info { "[AnrKiller] restartActivity()" }
                // Returns null for a package with no launcher activity. In that case the restart
                // is silently skipped and the kill still goes ahead.
                val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
                val component = intent?.component
                if (component != null) {
                    // makeRestartActivityTask clears the existing task, so the launcher activity
                    // comes up fresh in the new process.
                    startActivityWithSafeDk(ctx, Intent.makeRestartActivityTask(component))
                }
            } else {
                AdsLogging.logger.info { "[AnrKiller] restartActivity skipped by config" }
            }
        }
    }

    companion object {
        /** Запускает Activity, предварительно записав вызов в лог SafeDK. */
        @JvmStatic
        fun startActivityWithSafeDk(context: Context, intent: Intent?) {
            com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // The log line is written even when the intent is null and nothing is started.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
