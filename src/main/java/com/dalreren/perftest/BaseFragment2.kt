package com.dalreren.perftest

typealias BaseFragment2<VB> = BaseBindingFragment<VB>
