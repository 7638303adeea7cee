/*
 * Handles the three attachment menu choices for a MessagingActivity. Media and document selection
 * launch pickers reached through the activity. Taking a photo starts the capture only when the
 * camera permission is already granted; otherwise it asks for the permission, and no photo is
 * taken in that call.
 */
package app.messaging

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri

import androidx.activity.result.PickVisualMediaRequest
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.attachment.AttachmentMenuListener

import zendesk.classic.messaging.MessagingActivity

internal class AttachmentActions(private val activity: MessagingActivity) : AttachmentMenuListener {
    override fun onTakePhotoClicked(outputUri: Uri) {
        // The Uri is stored before the permission check, so it is already on the activity when the
        // permission has to be requested first.
        activity.o = outputUri
        val cameraPermission = ContextCompat.checkSelfPermission(
            activity.x.a,
            Manifest.permission.CAMERA)
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            activity.z.takePhoto(outputUri)
        } else {
            // Request code 1001 identifies this camera request when the permission result comes
            // back to the activity.
            ActivityCompat.requestPermissions(activity.x.a, arrayOf(Manifest.permission.CAMERA), 1001)
        }
    }

    override fun onSelectMediaClicked() {
        activity.z.galleryPicker.launch(PickVisualMediaRequest())
    }

    override fun onSelectDocumentClicked() {
        activity.z.documentPicker.launch(MessagingActivity.A)
    }
}
