/*
 * BaseBindingFragment under a second name; the alias adds no behaviour of its own.
 */
package com.dalreren.perftest

typealias BindingFragment<VB> = BaseBindingFragment<VB>
