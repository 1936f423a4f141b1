/*
 * Pairs a circle entity with a mutable selection flag, unchecked by default.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO

data class CircleUiModel(
    val circle: CircleInfoDTO,
    var isChecked: Boolean = false
)
