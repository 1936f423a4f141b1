package com.dalreren.perftest

class FlingCancelledException : BaseCancellationException("The fling animation was cancelled")
