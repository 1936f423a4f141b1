/*
 * Callback contract that receives a single CallbackResult through onResult.
 */
package com.dalreren.perftest

interface ResultCallback2 {
    fun onResult(result: CallbackResult)
}
