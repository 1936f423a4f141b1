package com.dalreren.perftest

/**
 * An entry of the points history list: a month [Label] or a points [Record].
 */
sealed class PointUiModel {
    data class Label(val text: String) : PointUiModel()

    data class Record(val record: PointsRow) : PointUiModel()
}

/**
 * Another name the history view model gives [PointUiModel].
 */
typealias PointsHistoryState = PointUiModel
