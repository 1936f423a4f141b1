/*
 * Lets implementations be called directly as (P) -> R functions.
 */
package com.dalreren.perftest

interface Transformer<P, R> : (P) -> R
