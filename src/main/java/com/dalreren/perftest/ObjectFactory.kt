/*
 * Top-level factory that returns a new FactoryResult on each call.
 */
package com.dalreren.perftest

fun create():FactoryResult = FactoryResult()
