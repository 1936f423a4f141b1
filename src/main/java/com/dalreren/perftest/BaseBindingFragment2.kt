package com.dalreren.perftest

typealias BaseBindingFragment2<VB> = BaseBindingFragment<VB>
typealias BaseBindingFragment4<VB> = BaseBindingFragment<VB>
