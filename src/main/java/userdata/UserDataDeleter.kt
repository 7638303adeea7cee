package userdata

import io.reactivex.Completable

/**
 * Deletes what the analytics keep of the user, when the age gate blocks the app or the user asks
 * in the privacy settings. The host program sets one on the consent screens' root (the Unity
 * plug-in's ConsentPlugin does); without one there is nothing to delete on the host's side.
 */
interface UserDataDeleter {
    fun deleteUserData(): Completable
}
