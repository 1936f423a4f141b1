package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.oplus.microfiche.entity.SelectionSpec

/**
 * The activity results the media helpers launch besides the system photo picker.
 */
object MediaResultContracts {

    private const val GALLERY_ACTIVITY = "com.oplus.microfiche.ui.GalleryActivity"
    private const val EXTRA_SELECTION_SPEC = "com.oplus.microfiche.extra.SELECTION_SPEC"
    private const val ACTION_CROP = "com.android.camera.action.CROP"

    /**
     * Picks media in the app's own gallery under a [SelectionSpec]; the gallery answers a
     * [PickResult] (null when the user backs out).
     */
    class PickMediasContract : ActivityResultContract<SelectionSpec, PickResult?>() {
        override fun createIntent(context: Context, input: SelectionSpec): Intent =
            Intent().setClassName(context, GALLERY_ACTIVITY).putExtra(EXTRA_SELECTION_SPEC, input)

        override fun parseResult(resultCode: Int, intent: Intent?): PickResult? =
            if (resultCode == Activity.RESULT_OK) PickResult.fromIntent(intent) else null
    }

    /**
     * Crops an image in the album app; the cropped image's uri, or null when the user backs out.
     * No caller names a crop type yet ([cropImageType] stays unread).
     */
    class CropImageContract(val cropImageType: SyncState?) : ActivityResultContract<Uri, Uri?>() {
        override fun createIntent(context: Context, input: Uri): Intent =
            Intent(ACTION_CROP)
                .setDataAndType(input, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
            if (resultCode == Activity.RESULT_OK) intent?.data else null
    }
}
