/*
 * Gives Unity scripts static entry points: fixed stream and version strings, an empty feature
 * list, status-bar toggling, bridge setup, and audio queries. The status-bar calls launch on
 * Scopes.workerScope and return to the script at once. Every activity lookup is wrapped in
 * runCatching, so a failure turns into a no-op or a default value instead of an exception.
 */
package com.lorrafen.modules.unity

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.view.WindowInsets
import android.view.WindowManager
import com.lorrafen.unity.JavaMessageHandler
import com.unity3d.player.UnityPlayer
import flow.Scopes
import kotlinx.coroutines.launch
import modules.logging.ModuleLogger
import unity.bridge.JsonParams
import unity.bridge.UnityMessenger
import java.util.logging.Level

/**
 * Designed to be called from Unity scripts
 */
object UnityPlugin {

    @JvmStatic
    fun GetModuleStream(): String {
        return "streamB"
    }

    @JvmStatic
    fun GetModuleVersion(): String {
        return "5.30.0"
    }

    @JvmStatic
    fun GetFeatures(): Array<String> {

        return arrayOf(
        )
    }

    @JvmStatic
    fun HideStatusBar() {
        Scopes.workerScope.launch {
            val activity = runCatching { UnityPlayer.currentActivity }.getOrNull()
            activity?.let {
                // API level 30 (R) and above use the window's insets controller. Older versions
                // fall back to the fullscreen window flag, which ShowStatusBar clears again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    it.window.insetsController?.hide(WindowInsets.Type.statusBars())
                } else {
                    @Suppress("DEPRECATION")
                    it.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    @JvmStatic
    fun ShowStatusBar() {
        Scopes.workerScope.launch {
            val activity = runCatching { UnityPlayer.currentActivity }.getOrNull()
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    it.window.insetsController?.show(WindowInsets.Type.statusBars())
                } else {
                    @Suppress("DEPRECATION")
                    it.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    @JvmStatic
    fun UnityInit(params: String, handler: JavaMessageHandler) {
        val json = JsonParams.parse(params, "couldn't parse init params")

        // The logs key is applied only when present: true sets Level.ALL and false sets Level.OFF.
        // An absent key leaves the logger level as it was.
        if (json.json.has("logs")) {
            ModuleLogger.modules.setLevel(
                if (json.json.optBoolean("logs")) Level.ALL else Level.OFF)
        }

        UnityMessenger.messageHandler = handler
        // Handler() binds to the Looper of the calling thread, so the first UnityInit call fixes
        // the thread mainHandler posts to. Later calls replace only the message handler.
        if (UnityMessenger.mainHandler == null) {
            UnityMessenger.mainHandler = Handler()
        }
    }

    @JvmStatic
    fun getStreamVolume(streamType: Int): Int {
        val audioManager = runCatching { UnityPlayer.currentActivity }
            .getOrNull()
            ?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        return audioManager?.getStreamVolume(streamType) ?: -1
    }

    @JvmStatic
    fun isStreamMute(streamType: Int): Boolean {
        val audioManager = runCatching { UnityPlayer.currentActivity }
            .getOrNull()
            ?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        return audioManager?.isStreamMute(streamType) ?: false
    }

}
