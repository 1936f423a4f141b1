/*
 * Hosts one of two message-list fragments in the base activity's container, picking the class from
 * an intent extra. It also wires the toolbar so taps broadcast a click-to-top event.
 */
package com.oplus.community.social.activity

import android.os.Bundle
import android.view.View
import com.dalreren.perftest.BaseFragment
import com.dalreren.perftest.MessageFragment
import com.dalreren.perftest.RecyclerViewUtils
import com.dalreren.perftest.SystemMessageFragment
import com.dalreren.perftest.setOnDebouncedClickListener
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.social.R

class MessageActivity : MessageActivityBase() {
    override fun getLayoutId(): Int = R.layout.activity_community_message

    override val containerId: Int get() = R.id.container

    override val fragmentClass: Class<out BaseFragment<*>> get() {
        // A missing extra reads as 0, which picks MessageFragment.
        val contentType = intent.getIntExtra("key_message_content_type", 0)
        // A content type of -1 selects the other message list
        return if (contentType != -1) {
            MessageFragment::class.java
        } else {
            SystemMessageFragment::class.java
        }
    }

    override val bundle: Bundle? get() = null

    override fun afterInitView(savedInstanceState: Bundle?) {
        super.afterInitView(savedInstanceState)
        RecyclerViewUtils.setupToolbar(this, toolbarId = R.id.toolbar)
        // The lookup is nullable, so a layout without that toolbar id simply skips the click
        // hookup.
        findViewById<View?>(R.id.toolbar)?.run {
            // Each debounced tap sets Unit on the event_social_click_to_top channel for whatever
            // observes it.
            setOnDebouncedClickListener {
                LiveDataBus.getLiveData<Unit>("event_social_click_to_top")
                    .value = Unit
            }
        }
    }
}
