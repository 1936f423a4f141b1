/*
 * Turns text into a link that opens a gallery showing one image attachment, either by starting
 * GalleryActivity directly or by routing to "gallery/activity", as
 * AppConfig.isLocalGalleryEnabled() decides. The URLSpan base gets an empty URL, and because
 * onClick is overridden that URL is never opened. Drawing recolors the text to the primary color
 * without an underline, and copyValue returns a shallow clone.
 */
package com.oplus.richtext.core.spans

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.CloneableValue
import com.dalreren.perftest.PriorityItem
import com.dalreren.perftest.RouteBuilder
import androidx.core.content.ContextCompat
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.resources.R
import com.oplus.community.screens.GalleryActivity

/**
 * Clickable image link span that opens a [GalleryActivity].
 *
 * @property attachment Image attachment info used to open the gallery.
 */
class ImageLinkSpan(
    private val attachment: AttachmentInfoDTO,
) : URLSpan(""), PriorityItem, CloneableValue, Cloneable {
    override val priority: Int = 8

    override fun onClick(widget: View) {
        val context = widget.context
        // Both branches send the same keys and values, so a change to one must be mirrored in the
        // other.
        if (AppConfig.isLocalGalleryEnabled()) {
            context.startActivity(Intent(context, GalleryActivity::class.java).apply {
                putExtras(Bundle().apply {
                    // The list holds only this attachment, so image_Index 0 selects it.
                    putParcelableArrayList("image_list", arrayListOf(attachment))
                    putInt("image_Index", 0)
                    putInt("expand_count", 1)
                    putInt("features", 6)
                    putString("transition_name_prefix", TRANSITION_NAME_PREFIX)
                })
            })
        } else {
            // The image list goes into the bundle from extras(), not through a builder call.
            RouteBuilder.build("gallery/activity")
                .also {
                    it.extras().putParcelableArrayList("image_list", arrayListOf(attachment))
                }
                .withString("transition_name_prefix", TRANSITION_NAME_PREFIX)
                .withInt("image_Index", 0)
                .withInt("expand_count", 1)
                .withInt("features", 6)
                .navigate(context)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call sets the color to the link color and turns underline on; the two lines
        // after it overwrite both, so it must stay first.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(
            AppComponent.instance.context,
            R.color.color_primary,
        )
        ds.isUnderlineText = false
    }

    override fun getValue(): Any? {
        return super<CloneableValue>.getValue()
    }

    override fun copyValue(): Any {
        return this.clone()
    }

    /**
     * Object's field copy shares the same attachment instance with the original span.
     */
    override fun clone(): Any {
        return super.clone()
    }

    companion object {
        private const val TRANSITION_NAME_PREFIX = "image_"
    }
}
