package com.dalreren.perftest

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.coui.appcompat.button.COUIButton
import com.oplus.community.circle.R
import com.oplus.community.circle.ui.widget.AvatarStackLayout
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.UserInfo

/**
 * The binding adapters of a circle's header (circle_plaza_header): join button, member avatars,
 * the member list entry and the owner.
 */
object CircleInfoBindingAdapters {

    /** The join button shows only to users who must join the circle, as the circle lists' buttons. */
    @JvmStatic
    fun bindJoinButton(button: COUIButton, dto: CircleInfoDTO?) {
        button.visibility = if (dto?.needJoin() == true) View.VISIBLE else View.GONE
        button.setText(R.string.circle_recommend_join)
    }

    @JvmStatic
    fun bindMemberAvatars(view: AvatarStackLayout, dto: CircleInfoDTO?) {
        view.setAvatars(dto?.members.orEmpty().map { Uri.parse(it.getIconUrl()) })
    }

    /** A tap opens the circle's member list. */
    @JvmStatic
    fun bindMembersClick(view: View, dto: CircleInfoDTO?) {
        val circleId = dto?.id
        view.setOnClickListener(circleId?.let {
            View.OnClickListener { v ->
                RouteBuilder.build("circle/manage_members").withLong("key_circle_id", it).navigate(v.context)
            }
        })
    }

    @JvmStatic
    fun bindOwner(view: TextView, owner: UserInfo?) {
        view.text = owner?.nickname
    }
}
