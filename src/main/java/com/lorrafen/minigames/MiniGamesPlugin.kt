/*
 * Static entry points for Unity. MiniGameShow starts MiniGameActivity on top of Unity's current
 * activity, passing the URL and alert texts as extras. MiniGamesInit subscribes a logger to the
 * events relay, which the activity and processEvent feed. Events accepted before MiniGamesInit
 * reach no subscriber, since a PublishRelay keeps nothing for later subscribers.
 */
package com.lorrafen.minigames

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import com.lorrafen.consent2.unity.UnitySchedulers
import com.jakewharton.rxrelay2.PublishRelay
import com.safedk.android.utils.Logger
import com.unity3d.player.UnityPlayer
import io.reactivex.BackpressureStrategy
import io.reactivex.rxkotlin.subscribeBy
import minigame.MiniGameEvent

@Keep
@Suppress("unused")
public object MiniGamesPlugin {

    /**
     * @Description: subject for mini game events
     */
    internal val events = PublishRelay.create<MiniGameEvent>()

    /**
     * @Description: gets url and alert texts from params and starts MiniGameActivity with them.
     */
    @Keep
    @JvmStatic
    public fun MiniGameShow(url: String?, alertTitle: String, alertMessage: String, alertAction: String) {

        val validUrl = url ?: ""

        //Sets current activity as parent
        val currentActivity: Activity? = try {
            UnityPlayer.currentActivity
        } catch (ignored: Throwable) {
            null
        }

        if (currentActivity == null) {
            return
        }

        //Creates intent with url and start MiniGameActivity
        val bundle = bundleOf(
            "URL" to validUrl,
            "alertTitle" to alertTitle,
            "alertMessage" to alertMessage,
            "alertAction" to alertAction)
        // These extra keys must match the ones MiniGameActivity reads with getStringExtra.
        val intent = Intent(currentActivity, MiniGameActivity::class.java)
        intent.putExtras(bundle)
        safedk_Context_startActivity_0c4df6808b5c0cfc92f23c850e40a674(currentActivity, intent, null)
    }

    /**
     * @Description: subscribes on events on the Unity scheduler
     */
    internal fun processEvent(event: MiniGameEvent) {
        events.accept(event)
    }

    @SuppressLint("CheckResult", "LogNotTimber")
    @Keep
    @JvmStatic
    public fun MiniGamesInit() {
        // Each call adds another subscription whose Disposable is discarded, so calling this twice
        // logs every event twice; BUFFER queues events without bound.
        events
            .observeOn(UnitySchedulers.single())
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribeBy(
                onError = { Log.e("Events", it.message, it) },
                onNext = { Log.d("Events", "${it.eventIndex} was sent") }
            )
    }

    @JvmStatic
    fun safedk_Context_startActivity_0c4df6808b5c0cfc92f23c850e40a674(context: Context, intent: Intent?, bundle: Bundle?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;Landroid/os/Bundle;)V")
        // A null intent returns without starting an activity; otherwise startActivity runs with
        // the given options bundle, which MiniGameShow passes as null.
        if (intent == null) {
            return
        }
        context.startActivity(intent, bundle)
    }
}
