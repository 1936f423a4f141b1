package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO

/**
 * The circle as the server answered ([target]) keeps what the publisher had set on the loaded
 * one ([source]): its state in the editor and its chosen flair.
 */
fun syncCircleState(target: CircleInfoDTO, source: CircleInfoDTO) {
    target.circleState = source.circleState
    copyFlair(target, source)
}

/** [target] takes the flair chosen on [source]. */
fun copyFlair(target: CircleInfoDTO, source: CircleInfoDTO) {
    target.selectFlair = source.selectFlair
}
