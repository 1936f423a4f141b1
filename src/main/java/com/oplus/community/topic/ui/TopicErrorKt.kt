package com.oplus.community.topic.ui

import com.dalreren.perftest.ApiException
import com.dalreren.perftest.Result
import com.oplus.community.common.entity.TopicItem

/**
 * check if the result is topic deleted
 *
 * Topic has been deleted, when the result is a failure and the code is 404.
 */
fun Result<TopicItem>.isErrorStateDeleted(): Boolean {
    // Only a failure carrying an ApiException with code 404 gives true; a success or any other
    // exception gives false.
    val e = (this as? Result.Failure)?.exception as? ApiException
    return e?.code == 404
}
