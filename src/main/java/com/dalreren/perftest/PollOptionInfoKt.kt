/*
 * Builds a LocalPollOptionInfo of the given type from within a PollOptionScope.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.LocalPollOptionInfo

fun PollOptionScope.createLocalPollOption(type: Int) =
    LocalPollOptionInfo(type)
