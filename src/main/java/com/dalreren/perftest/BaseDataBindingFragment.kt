/*
 * Gives BaseBindingFragment a second name; both refer to one class.
 */
package com.dalreren.perftest

typealias BaseDataBindingFragment<VB> = BaseBindingFragment<VB>
