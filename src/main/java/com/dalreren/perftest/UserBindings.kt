@file:JvmName("UserBindings")

package com.dalreren.perftest

import android.graphics.Typeface
import android.widget.TextView
import com.oplus.community.common.entity.UserInfo

/**
 * The style of a user's name: the signed-in user's own name is bold; [typeface] replaces the
 * others' when given.
 */
fun setNameStyle(view: TextView, user: UserInfo?, typeface: Typeface?) {
    val style = if (user?.isCurrentUser() == true) Typeface.BOLD else Typeface.NORMAL
    view.setTypeface(typeface ?: Typeface.create(view.typeface, Typeface.NORMAL), style)
}
