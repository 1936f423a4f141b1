package com.dalreren.perftest

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

/**
 * Makes [toolbar] the action bar of [activity]. With [showUp] it shows the Up arrow, whose click
 * goes to the activity's onSupportNavigateUp.
 */
fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar, showUp: Boolean = true) {
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(showUp)
}

/** Makes the toolbar [toolbarId] of [activity]'s layout its action bar, with the Up arrow. */
fun setupToolbar(activity: AppCompatActivity, toolbarId: Int) =
    setupToolbar(activity, ActivityCompat.requireViewById<Toolbar>(activity, toolbarId))

@JvmName("setupToolbarById")
fun AppCompatActivity.setupToolbar(toolbarId: Int) = setupToolbar(this, toolbarId)

/** Makes [toolbar] the action bar of the fragment's activity. */
fun Fragment.setupToolbar(toolbar: Toolbar, showUp: Boolean = true) {
    (activity as? AppCompatActivity)?.let { setupToolbar(it, toolbar, showUp) }
}

@JvmName("initToolbarById")
fun AppCompatActivity.initToolbar(toolbarId: Int) = setupToolbar(this, toolbarId)

fun AppCompatActivity.initToolbar(toolbar: Toolbar) = setupToolbar(this, toolbar)
