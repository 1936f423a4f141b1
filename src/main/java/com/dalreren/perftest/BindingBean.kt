/*
 * Pairs a payload of any type with its MessageUiType; MessageWrapper is another name for it.
 */
package com.dalreren.perftest

open class BindingBean<T>(
    val messageUiType: MessageUiType,
    val data: T
)

typealias MessageWrapper<T> = BindingBean<T>
