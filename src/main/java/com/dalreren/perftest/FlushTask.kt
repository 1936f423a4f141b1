/*
 * Runnable whose run shows the profile sheet through AgreementDialogs.
 */
package com.dalreren.perftest

class FlushTask : Runnable {
    override fun run() {
        AgreementDialogs.showProfileSheet()
    }
}
