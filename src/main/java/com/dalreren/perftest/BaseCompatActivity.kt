package com.dalreren.perftest

/**
 * [BaseActivity] under the name some Hilt bases extend.
 */
abstract class BaseCompatActivity : BaseActivity()
