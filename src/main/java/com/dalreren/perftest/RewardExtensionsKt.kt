/*
 * Extension on NetworkDefaults that builds a new MedalServiceClient per call.
 */
package com.dalreren.perftest

import com.oplus.reward.repository.MedalService

fun NetworkDefaults.getMedalService(cls: Class<out MedalService>): MedalServiceClient {
    return MedalServiceClient()
}
