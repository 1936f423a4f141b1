/*
 * Sealed marker interface, parameterized by Q, that extends QueryBase.
 */
package com.dalreren.perftest

sealed interface QueryHandler<Q> : QueryBase
