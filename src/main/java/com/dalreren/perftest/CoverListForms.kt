package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.publisher.R

/** What a row of the cover list (AttachmentListAdapter) tells its screen: the item tapped. */
interface ClickHandler {
    fun onCoverItemChanged(imageCoverInfo: ImageCoverInfo)
}

/** A row of the cover list: its view type and the cover item it shows. */
data class ViewItem(val viewType: Int, val coverInfo: ImageCoverInfo) {
    val payload: Any get() = coverInfo

    val data: ImageCoverInfo get() = coverInfo
}

/** The list's first row, which picks a cover from outside the post's images. */
object CoverItemFactory {
    const val viewType = 1

    fun create(coverInfo: ImageCoverInfo) = ViewItem(viewType, coverInfo)
}

/** A row of one of the post's images. */
object ImageItemFactory {
    const val viewType = 2

    fun create(coverInfo: ImageCoverInfo) = ViewItem(viewType, coverInfo)
}

/** The add row's holder. */
class CoverItemViewHolder(parent: ViewGroup, handler: ClickHandler) :
    BaseCoverViewHolder<AdapterItemImageSelectCoverBinding>(parent, R.layout.adapter_item_image_select_cover, handler)

/** [BaseContentAdapter.setNewData] under the name the cover panel calls. */
fun AttachmentListAdapter.setItems(items: List<ViewItem>) = setNewData(items)

/** The cover panel ([ThreadsCoverFragment]) under the name the publisher opens it. */
typealias CoverEditorFragment = ThreadsCoverFragment

/** [ThreadsCoverFragment.setOnCoverSelectListener] in the form the publisher calls it. */
fun ThreadsCoverFragment.setOnCoverSelected(listener: (com.oplus.community.publisher.ui.entry.ThreadsCoverInfo?) -> Unit) =
    setOnCoverSelectListener(listener)

/** The upload's start under the name the cover panel calls. */
fun CoverUploadManager.start(attachment: com.oplus.community.model.entity.AttachmentUiModel) = upload(attachment)

/** [FragmentThreadsCoverBinding] under the name the cover panel uses. */
typealias CoverPanelBinding = FragmentThreadsCoverBinding

/** Saves [file] (an image) to the device's gallery; the content URI it got there, or null. */
fun MediaUriHelper.saveFileToGallery(context: android.content.Context, file: java.io.File): android.net.Uri? {
    val values = android.content.ContentValues().apply {
        put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, file.name)
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
    return uri
}

/** [LocalAttachmentInfo.getOriginUri] under the name the cover list reads. */
val com.oplus.community.model.entity.LocalAttachmentInfo.originalUri: android.net.Uri? get() = originUri
