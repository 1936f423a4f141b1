/*
 * A marker interface extending Parent, whose type parameter must itself be a Parent.
 */
package com.dalreren.perftest

interface ItemViewModelContract<T : Parent> : Parent
