/*
 * Mutable holder for one ViewState; reading it before assignment throws.
 */
package com.dalreren.perftest

class ViewStateHolder {
    lateinit var state:ViewState
}
