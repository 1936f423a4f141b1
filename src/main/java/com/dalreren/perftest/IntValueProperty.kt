/*
 * Int property whose getValue returns d() and whose setValue delegates to applyIntValue.
 */
package com.dalreren.perftest

interface IntValueProperty : fx6, yr9<Int> {

    override fun d(): Int
    override fun getValue(): Int = d()

    fun applyIntValue(value: Int)

    override fun setValue(value: Int) {
        applyIntValue(value)
    }
}
