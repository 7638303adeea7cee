/*
 * The events a web page can raise: close, or open a URL.
 */
package app.playable

sealed interface WebEvent {
  object CloseEvent : WebEvent
  data class OpenLinkEvent(val url: String) : WebEvent
}
