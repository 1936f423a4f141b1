/*
 * Helpers for draft and prefill content in the publisher. Item lists are split at their first
 * EmptyTextItem into a visible part and a hidden part. Prefill data is turned into display items
 * plus topics. Attachment transcode hosts are recorded in the media cache. Keyed metadata of a
 * media file is read or written through jcodec's MetadataEditor, after a Uri is resolved to a file
 * path.
 */
package com.dalreren.perftest

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.common.ui.custommedia.CustomMediaCache
import com.oplus.community.publisher.ui.entry.DraftDetailDTO
import com.oplus.community.publisher.ui.entry.PrefillContent
import java.io.File
import org.jcodec.containers.mp4.boxes.MetaValue
import org.jcodec.movtool.MetadataEditor

/**
 * 草稿判断隐藏类型
 */
fun DraftDetailDTO.hasHiddenContent(): Boolean {
    // Only hiddenType 2 or 3 counts as hidden; every other value gives false.
    return this.hiddenType == 2 ||
            this.hiddenType == 3
}

/**
 * 记录附件转码地址的host
 */
fun DraftDetailDTO.cacheMediaHosts() {
    // A null attachment list does nothing, and attachments without a transcode URL or without a
    // parsable host are skipped.
    this.attachments?.forEach { attachment ->
        val url = attachment.getBestTranscodeUrl()
        val host = url?.let { Uri.parse(it) }?.host
        host?.let {
            CustomMediaCache.getInstance().addHost(it)
        }
    }
}

/**
 * [cacheMediaHosts] in the form the publisher's view model calls it on a loaded draft.
 */
fun cacheDraftDetail(detail: DraftDetailDTO) = detail.cacheMediaHosts()

/**
 * 分割两部分Content
 */
fun List<ItemContent>.visiblePart(): List<ItemContent> {
    // The marker item belongs to neither part. With 5 items and the marker at index 2, the visible
    // part is items 0–1 and the hidden part is items 3–4.
    val index = hiddenIndex()
    return if (index != -1) {
        // subList returns a view backed by this list, not a copy.
        this.subList(0, index)
    } else {
        this
    }
}

/**
 * 分割两部分Content
 */
fun List<ItemContent>.hiddenPart(): List<ItemContent>? {
    val index = hiddenIndex()
    // With no marker this returns null rather than an empty list; a marker at the last index gives
    // an empty list.
    return if (index != -1) {
        this.subList(index + 1, this.size)
    } else {
        null
    }
}

/**
 * 分割两部分Content使用的方法
 */
fun List<ItemContent>.hiddenIndex(): Int {
    // Returns -1 when the list has no EmptyTextItem.
    return this.indexOfFirst { it is EmptyTextItem }
}

/**
 * 将一个应用内部的Prefill转化为可展示的Content
 */
fun PrefillContent.toPrefillItems(): Pair<List<ArticleBean>, List<TopicItem>?> {
    // Builds the items with article type 1.
    val buildItems = buildItems(this, 1)
    val topics = topics?.map { it.toTopicItem() }
    return buildItems to topics
}
fun readMetadataFromUri(uri: Uri): Map<String, Any> {
    val filePath = resolveFilePath(
        AppComponent.instance.context,
        uri
    )
    // A path that cannot be resolved gives an empty map instead of opening a file.
    return if (filePath.isNullOrEmpty()) {
        emptyMap()
    } else {
        loadKeyedMetadata(filePath)
    }
}
/**
 * 根据预填内容构建展示的item列表
 */
private fun buildItems(
    prefill: PrefillContent,
    articleType: Int,
): List<ArticleBean> {
    // Items are added in order: circle info, attachments, then text.
    val items = ArrayList<ArticleBean>()
    ItemBuilder.addCircleInfo(CircleInfoDTO.create(prefill.circleId, prefill.circleName), items)
    ItemBuilder.addAttachments(articleType, prefill.attachments, items)
    val text = prefill.text
    // Null or empty text still adds one empty text item.
    if (text.isNullOrEmpty()) {
        ItemBuilder.addText(articleType, SpannableStringBuilder(""), items)
    } else {
        // If the mapper returns null, only the circle info and attachments are returned, with no
        // text item.
        val contentItems = AttachmentMapper.toContentItems(articleType, text, null) ?: return items
        // 完成从summary类型的数据到实际展示的item类型的转换
        val articleItems = ArticleItemFactory.toArticleItems(contentItems)
        items.addAll(articleItems)
    }
    return items
}
/**
 * 写入
 */
fun writeMetadata(filePath: String, metaDataMap: Map<String, MetaValue>) {
    // An empty map returns before the file is opened.
    if (metaDataMap.isEmpty()) return
    var metadataEditor = MetadataEditor.createFrom(File(filePath))
    // New entries are merged into existing keyed metadata and replace equal keys; with no keyed
    // metadata, a new editor is built from the map that keeps the file's iTunes metadata.
    if (metadataEditor.keyedMeta != null) {
        metadataEditor.keyedMeta.putAll(metaDataMap)
    } else {
        metadataEditor = MetadataEditor(File(filePath), metaDataMap, metadataEditor.itunesMeta)
    }
    metadataEditor.save(false)
}
fun readMetadata(filePath: String): Map<String, Any> {
    return loadKeyedMetadata(filePath)
}

private fun loadKeyedMetadata(filePath: String): Map<String, Any> {
    val metaData = mutableMapOf<String, Any>()
    val metadataEditor = MetadataEditor.createFrom(File(filePath))
    // Each keyed entry is copied; a file with no keyed metadata gives an empty map.
    metadataEditor.keyedMeta?.forEach { (k, v) -> metaData[k] = v }
    return metaData
}

fun resolveFilePath(context: Context, uri: Uri): String? {
    // "file" and any other scheme, including null, use uri.path; "content" reads the MediaStore
    // DATA column of the first row.
    return when (uri.scheme) {
        "file" -> uri.path
        "content" -> {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(uri, projection, null, null, null)
                if (cursor != null) {
                    val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    cursor.moveToFirst()
                    return cursor.getString(columnIndex)
                }
            } catch (e: Exception) {
            } finally {
                try {
                    // Close errors are swallowed so they cannot replace the result.
                    cursor?.close()
                } catch (e: Exception) {
                }
            }
            // Reached when the cursor is null or the query or read throws.
            return null
        }

        else -> uri.path
    }
}
/**
 * 发帖预填内容转换为展示的item
 */
fun PrefillContent.toPostPrefillItems(): Pair<MutableList<ArticleBean>, List<TopicItem>?> {
    // Adds circle info, a type-2 text item and a trailing topics item; attachments are not
    // included.
    val items = ArrayList<ArticleBean>()
    ItemBuilder.addCircleInfo(CircleInfoDTO.create(circleId, circleName), items)
    // 文本编辑
    ItemBuilder.addText(2, AttachmentMapper.parseText(text), items)
    // 最后加一个topic item
    ItemBuilder.addTopics(null, null, items)
    val topics = topics?.map { it.toTopicItem() }
    return items to topics
}
/**
 * Process-wide and starts as false.
 */
private var flag = false
public fun getFlag():Boolean{
    return flag
}
fun setFlag(isChecked:Boolean){
    flag = isChecked
}
