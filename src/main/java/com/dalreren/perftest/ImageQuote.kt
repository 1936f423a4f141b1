package com.dalreren.perftest

import android.text.SpannableString
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.resources.R

/** An image of an article quoted in a comment. */
class ImageQuote(
    override val userInfo: UserInfo,
    val attachment: AttachmentInfoDTO,
) : Quotable {
    override val contentText: String
        get() = AppComponent.instance.context.getString(R.string.nova_community_quote_image)

    override val displayName: String
        get() = userInfo.getNicknameOrEmpty()
}

/** The text a quote sends: a copy of its own (a SpannableString), links and spans kept. */
fun CharSequence.convertToLocalUrl(): CharSequence = SpannableString(this)
