package com.dalreren.perftest

import androidx.lifecycle.ViewModel
import com.oplus.community.common.entity.UserInfo

/** The AI assistants of a thread, as the avatar list screen was opened with them; kept across recreation. */
class AiAssistAvatarListViewModel : ViewModel() {
    val avatarList = mutableListOf<UserInfo>()
}
