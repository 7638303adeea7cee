/*
 * A zero-argument callback that forwards each call to the view model's onCloseClick.
 */
package app.playable

internal class PlayableCloseAction(private val receiver: PlayableViewModel) : () -> Unit {

  override fun invoke() {
    return receiver.onCloseClick()
  }
}
