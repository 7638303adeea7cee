/*
 * Routes each WebEvent to its ActivityListener callback, passing the URL along for link events.
 */
package app.playable

import listeners.ActivityListener

suspend fun PlayableScreenCollector(it: WebEvent, callbacks: ActivityListener) = when (it) {
  is WebEvent.OpenLinkEvent -> callbacks.onLinkClick(
    it.url
  )
  WebEvent.CloseEvent -> callbacks.onClose()
}
