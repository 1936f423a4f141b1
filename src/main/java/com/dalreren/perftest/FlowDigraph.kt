package com.dalreren.perftest

/**
 * The graph of start-up flow tasks the providers register into; the generated providers of this
 * app declare none.
 */
class FlowDigraph
