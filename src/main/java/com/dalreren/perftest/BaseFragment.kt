package com.dalreren.perftest

/**
 * [BaseBindingFragment] under the names the screens also use.
 */
typealias BaseFragment<VB> = BaseBindingFragment<VB>
