package com.lorrafen.wrappers

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import com.lorrafen.unity.JavaMessageHandler
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Unity host's activity hands its lifecycle to WrapperAndroid, and the game asks EasyUtils. */
@RunWith(RobolectricTestRunner::class)
class WrapperAndroidTest {

    private val messages = mutableListOf<Pair<String, String>>()
    private lateinit var host: ComponentActivity

    @Before
    fun startHost() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sudoku://daily?day=3"))
        val screen = Robolectric.buildActivity(ComponentActivity::class.java, link).create()
        host = screen.get()
        UnityPlayer.currentActivity = host
        WrapperAndroid.SetUnityMessageHandler("{}", JavaMessageHandler { m, p -> messages += m to p })
        WrapperAndroid.OnCreate(host, null)
        screen.start()
    }

    @After
    fun leaveUnity() {
        UnityPlayer.currentActivity = null
    }

    @Test
    fun aViewIntentReachesTheGameOnceAsItsDeeplink() {
        assertEquals(listOf("EDeeplinkActivated" to "sudoku://daily?day=3"), messages)
        assertEquals("sudoku://daily?day=3", EasyUtils.GetDeeplink())
        WrapperAndroid.OnResume(host)
        assertEquals("the same intent is not delivered again", 1, messages.size)
        EasyUtils.ResetDeeplink()
        assertNull(EasyUtils.GetDeeplink())
    }

    @Test
    fun aLaunchsExtrasReachTheGameAsItsLaunchParameters() {
        val launch = Robolectric.buildActivity(ComponentActivity::class.java, Intent(Intent.ACTION_MAIN).putExtra("source", "push")).create().get()
        WrapperAndroid.OnCreate(launch, null)
        assertEquals("push", JSONObject(EasyUtils.GetLaunchParameters()).getString("source"))
        WrapperAndroid.OnPause(launch)
    }

    @Test
    fun aPermissionIsAskedOnceThenAnsweredFromWhatWasKept() {
        messages.clear()
        val camera = "android.permission.CAMERA"
        EasyUtils.RequestPermission(camera)
        val ask = shadowOf(host).lastRequestedPermission
        assertEquals(listOf(camera), ask.requestedPermissions.toList())
        @Suppress("DEPRECATION")
        host.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        EasyUtils.RequestPermission(camera)
        shadowOf(host.application).grantPermissions(camera)
        EasyUtils.RequestPermission(camera)
        shadowOf(Looper.getMainLooper()).idle()

        val answers = messages.map { (m, p) -> JSONObject(p).let { "$m ${it.getString("permission")} ${it.getBoolean("result")}" } }
        assertEquals(listOf(false, false, true).map { "EPermissionRequestResult $camera $it" }, answers)
        assertEquals("no second dialog", ask, shadowOf(host).lastRequestedPermission)
    }
}
