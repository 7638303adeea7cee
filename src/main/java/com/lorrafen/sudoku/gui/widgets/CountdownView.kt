/*
 * Shows a clock icon and a text countdown for a seasonal event. Construction inflates the layout
 * and applies XML attributes, which can put the view into an expired state with an expired clock
 * face and end text. As a lifecycle observer, resume starts a one-second ticker that refreshes the
 * text and turns the clock hand, and pause disposes it. No ticker starts while the view is
 * expired.
 */
package com.lorrafen.sudoku.gui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lorrafen.sudoku.R
import config.SeasonEvent
import config.SeasonEventFilter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import utils.TimeFormatter
import java.util.concurrent.TimeUnit

class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Read again on every tick, so it can be set or replaced while the timer runs; null yields
     * empty text.
     */
    var seasonalEvent: SeasonEvent? = null

    /**
     * Non-null only while ticking, which stops attach from starting a second timer.
     */
    private var timerDisposable: Disposable? = null
    private var isExpired = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.countdown_view, this, true)

        parseAndApplyAttrs(attrs)
    }

    private fun formatRemainingTime(): String {
        // An upcoming event passes its start time and a running one its end time to the formatter;
        // any other event passes 0.
        return seasonalEvent?.let { se: SeasonEvent ->
            val timeLeft = when {
                SeasonEventFilter.isUpcoming(se) -> se.start
                SeasonEventFilter.isRunning(se) -> se.end
                else -> 0L
            }
            TimeFormatter.formatRemaining(resources, timeLeft)
        } ?: ""
    }

    private fun parseAndApplyAttrs(attrs: AttributeSet?) {
        // The text appearance falls back to the card countdown style when the attribute is
        // missing, and expired defaults to false.
        context.obtainStyledAttributes(attrs, R.styleable.CountdownView, 0, 0).also { ta ->
            val timeTextAppearance = ta.getResourceId(
                R.styleable.CountdownView_time_text_appearance,
                R.style.CardCountdownStyle
            )
            TextViewCompat.setTextAppearance(findViewById(R.id.remainingTimeLabel), timeTextAppearance)

            updateExpiredState(ta.getBoolean(R.styleable.CountdownView_expired, false))
            // Recycled only after every read, because the typed array goes back to a shared pool.
            ta.recycle()
        }
    }

    /**
     * Swaps the clock face and hides or shows both hands; the label text is replaced only on
     * expiring, so leaving the expired state keeps the old text until the next tick.
     */
    private fun updateExpiredState(expired: Boolean) {
        isExpired = expired

        if (isExpired) {
            findViewById<ImageView>(R.id.staticClock)
                .setImageResource(R.drawable.ic_clock_expired)
            findViewById<ImageView>(R.id.rotatingClockHand)
                .visibility = View.GONE
            findViewById<ImageView>(R.id.staticClockHand)
                .visibility = View.GONE
            findViewById<TextView>(R.id.remainingTimeLabel).apply {
                setText(R.string.liveops_postcard_end_text)
                setTextColor(ContextCompat.getColor(this@CountdownView.context, R.color.countdown_times_up))
            }
        } else {
            findViewById<ImageView>(R.id.staticClock)
                .setImageResource(R.drawable.ic_clock_face)
            findViewById<ImageView>(R.id.rotatingClockHand)
                .visibility = View.VISIBLE
            findViewById<ImageView>(R.id.staticClockHand)
                .visibility = View.VISIBLE
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun attach() {
        if (timerDisposable == null && !isExpired) {
            // Set at once because interval emits its first value only after one second.
            findViewById<TextView>(R.id.remainingTimeLabel).text = formatRemainingTime()
            // Ticks every second, formats off the main thread, then updates on the main
            // thread and turns the hand a quarter turn over 200 ms.
            timerDisposable = Observable
                .interval(1L, TimeUnit.SECONDS)
                .map { formatRemainingTime() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { remainingTime ->
                    findViewById<TextView>(R.id.remainingTimeLabel).text = remainingTime
                    val arrowView = findViewById<ImageView>(R.id.rotatingClockHand)
                    arrowView.animate().rotation(arrowView.rotation + 90f)
                        .setDuration(200L)
                        .start()
                }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun detach() {
        // Reset to null so that the next resume starts a fresh timer.
        timerDisposable?.dispose()
        timerDisposable = null
    }

    fun setTextColor(color: Int) {
        findViewById<TextView>(R.id.remainingTimeLabel).setTextColor(color)
    }
}
