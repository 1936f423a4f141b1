/*
 * Supplies the base activity with the chat layout, the container id and ChatFragment to host
 * there, with no arguments bundle.
 */
package com.oplus.community.social.activity

import android.os.Bundle
import com.dalreren.perftest.ChatFragment
import com.oplus.community.social.R

class ChatActivity : ChatActivityBase() {
    override fun getLayoutId(): Int = R.layout.activity_chat

    override val containerId: Int get() = R.id.container

    override val fragmentClass: Class<ChatFragment> get() = ChatFragment::class.java

    override val bundle: Bundle? get() = null
}
