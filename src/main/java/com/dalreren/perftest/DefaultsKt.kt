package com.dalreren.perftest

/**
 * Returns the default [DefaultSettings] instance.
 */
fun defaultSettings(): DefaultSettings = DefaultSettings.getDefault()
