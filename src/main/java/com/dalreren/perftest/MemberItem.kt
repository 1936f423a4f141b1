package com.dalreren.perftest

import com.oplus.community.common.entity.SlimUserInfo

/** A member of a circle as the mention lists show it: [SlimUserInfo]. */
typealias MemberItem = SlimUserInfo
