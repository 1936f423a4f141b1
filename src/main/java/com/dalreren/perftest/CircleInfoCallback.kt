/*
 * Callback interface with a default no-op hook that receives updated circle info, which may be
 * null.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO

interface CircleInfoCallback {
    fun onCircleInfoChanged(circleInfoDTO: CircleInfoDTO? ){}
}
