package com.oplus.community.social.activity

import android.os.Bundle
import com.dalreren.perftest.ChatFragment
import com.oplus.community.social.R

/**
 * Hosts ChatFragment in R.id.container of activity_chat and passes no bundle.
 */
class ChatActivity : ChatActivityBase() {
    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun getContainerId(): Int = R.id.container

    override fun getFragmentClass(): Class<ChatFragment> = ChatFragment::class.java

    override fun getBundle(): Bundle? = null
}
