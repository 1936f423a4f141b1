package com.dalreren.perftest

typealias BaseBindingFragment2<VB> = BaseBindingFragment<VB>
