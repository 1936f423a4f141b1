package com.dalreren.perftest

import android.widget.TextView

/**
 * The actions of the about page's rows.
 */
interface AboutActionListener {

    fun openTermsAndConditions()

    fun openAppPermission()

    fun openUserAgreement()

    fun showPolicyDialog()

    fun openOpenSource()

    /** The deactivation row, [textView], was tapped. */
    fun onDeactivateClick(textView: TextView)
}
