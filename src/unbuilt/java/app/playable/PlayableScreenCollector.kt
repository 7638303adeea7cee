package app.playable

import callbacks.PlayableCallbacks

/**
 * The when is exhaustive over the sealed WebEvent, so a new event type must be added here.
 */
suspend fun PlayableScreenCollector(it: WebEvent, callbacks: PlayableCallbacks) = when (it) {
  is WebEvent.OpenLinkEvent -> callbacks.onOpenLink(
    it.url
  )
  WebEvent.CloseEvent -> callbacks.onClose()
}
