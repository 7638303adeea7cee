/*
 * Sends a close event through the view model's event channel.
 */
package app.playable

private suspend fun PlayableViewModel.closeCoroutine() {
    eventChannel.send(WebEvent.CloseEvent)
}
