/*
 * Abstracts position lookup: a refresh step, position pairs, and an optional selected index.
 */
package com.dalreren.perftest

/**
 * 抽象 position 查询能力。
 */
interface ItemPositionSource {
    fun refresh()

    fun getPositionPair(position: Int): Pair<Int?, Int>?

    fun getSelectedIndex(): Int?
}
