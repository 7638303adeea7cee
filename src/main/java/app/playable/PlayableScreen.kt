/*
 * Renders a full-screen playable campaign from a PlayableViewModel that is fetched from the
 * hosting context's ViewModelStore and keeps the campaign's state. The screen collects the view
 * model's UI state and shows the web view and the close button according to its flags. When the
 * state carries an orientation, the activity's requested orientation is locked while it is
 * composed, and onReadyToShow is then launched in the view model's scope. Close events from the
 * view model are collected while the lifecycle is at least STARTED and passed, with the callbacks,
 * to PlayableScreenCollector. Back presses and close taps both go through onCloseClick, which
 * decides whether closing is allowed.
 */
package app.playable

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import listeners.ActivityListener
import app.bratazo.LanviTecCampaign
import lanvitec.utils.ObserveWithLifecycleCoroutine
import webcache.PosterChromeClient

/**
 * The default view model casts LocalContext to ViewModelStoreOwner, so the host context must be
 * one; ViewModelProvider returns any existing instance, so the factory and campaign only matter on
 * first creation.
 */
@Composable
internal fun PlayableScreen(
    modifier: Modifier = Modifier,
    callbacks: ActivityListener,
    campaign: LanviTecCampaign<*>,
    viewModel: PlayableViewModel = ViewModelProvider(LocalContext.current as ViewModelStoreOwner,
        PlayableViewModelFactory(
            context = LocalContext.current,
            campaign = campaign
        )
    ).get(PlayableViewModel::class.java)
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is set up once per owner rather than on every
    // recomposition.
    remember(lifecycleOwner) {
        ObserveWithLifecycleCoroutine(lifecycleOwner, viewModel.closeEvents, Lifecycle.State.STARTED) {
            PlayableScreenCollector(it as WebEvent, callbacks)
        }.observe()
    }

    // The first state has both flags false and orientation null, so nothing is drawn until the
    // view model's init coroutine publishes a change.
    val state by viewModel.uiStateFlow.collectAsState()

    // The lock's DisposableEffect is keyed on Unit, so a later change of orientation is not
    // reapplied; a null orientation removes the lock and restores the previous orientation.
    state.orientation?.let { orientation ->
        LockScreenOrientation(
            orientation = orientation,
            onEnter = {
                // the web view is shown once the orientation is locked
                viewModel.viewModelScope.launch { viewModel.onReadyToShow() }
            }
        )
    }

    // Back is always intercepted here, so while closing is not allowed a back press does nothing.
    BackHandler(
        onBack = { viewModel.onCloseClick() }
    )

    // Hiding the web view disposes it, and showing it again creates a new WebView that reloads the
    // URL.
    if (state.webViewVisible) {
        WebView(modifier, viewModel)
    }

    if (state.closeButtonVisible) {
        CloseButton(
            modifier = modifier,
            onClose = viewModel::onCloseClick
        )
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun WebView(modifier: Modifier, viewModel: PlayableViewModel) {
    val context = LocalContext.current
    // Created once per composition of this function; the client and URL are read from the view
    // model only at that point.
    val webView = remember {
        android.webkit.WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            settings.javaScriptEnabled = true
            // Bypasses the WebView's own HTTP cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // Lets page media start playing without a user tap.
            settings.mediaPlaybackRequiresUserGesture = false
            webChromeClient = PosterChromeClient()
            // webViewClient is lateinit and is only assigned when cached data was found; reading
            // it before that throws.
            webViewClient = viewModel.webViewClient
            // Page JavaScript reaches JsBridge through the global object named Android.
            addJavascriptInterface(JsBridge(viewModel), "Android")
            loadUrl(viewModel.url)
        }
    }
    DisposableEffect(Unit) {
        onDispose {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }
    // The factory returns the remembered instance, so AndroidView does not build its own view.
    AndroidView(modifier = modifier, factory = { webView })
}

@Composable
private fun LockScreenOrientation(orientation: Int, onEnter: (() -> Unit)?) {
    val context = LocalContext.current
    DisposableEffect(Unit) {
        // Without an Activity nothing is locked and onEnter is never called.
        val activity = context as? Activity ?: return@DisposableEffect onDispose {}
        // Saved so that disposal restores exactly what the activity requested before.
        val originalOrientation = activity.requestedOrientation
        activity.requestedOrientation = orientation
        onEnter?.invoke()
        onDispose {
            activity.requestedOrientation = originalOrientation
        }
    }
}

@Composable
private fun CloseButton(modifier: Modifier, onClose: () -> Unit) {
    Box(
        modifier = modifier
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A 48dp touch target with no content description, so accessibility services get no label.
        IconButton(
            onClick = onClose,
            content = {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(48.dp)
        )
    }
}
