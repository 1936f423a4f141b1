/*
 * Hosts AiAssistAvatarListFragment after copying the UserInfo list passed under
 * key_ai_assist_avatar_list into the activity-scoped AiAssistAvatarListViewModel, where anything
 * sharing that view model can read it.
 */
package com.oplus.community.circle

import android.os.Bundle
import androidx.activity.viewModels
import com.dalreren.perftest.AiAssistAvatarListFragment
import com.dalreren.perftest.AiAssistAvatarListViewModel
import com.dalreren.perftest.IntentUtils
import com.dalreren.perftest.RecyclerViewUtils
import com.oplus.community.common.entity.UserInfo
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AiAssistAvatarListActivity : AiAssistAvatarListActivityHiltBase() {

    private val viewModel by viewModels<AiAssistAvatarListViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_assist_avatar_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the back dispatcher, so it behaves like a back press.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        val avatarList = IntentUtils.getParcelableArrayListExtraCompat(intent, "key_ai_assist_avatar_list", UserInfo::class.java)
        // A missing or empty extra leaves whatever list the view model already holds untouched.
        if (!avatarList.isNullOrEmpty()) {
            // Clearing first keeps a repeated call from appending the same avatars twice.
            viewModel.avatarList.clear()
            viewModel.avatarList.addAll(avatarList)
        }
        // On recreation the fragment manager restores the fragment itself, so adding one again
        // would stack a second copy.
        if (savedInstanceState == null) {
            RecyclerViewUtils.replaceFragment(this, R.id.container, AiAssistAvatarListFragment())
        }
    }
}
