package com.dalreren.perftest

/**
 * Base of the profile's data-binding pages that need nothing before their views are set up.
 */
abstract class BaseProfileActivity : BaseDataBindingActivity() {

    override fun beforeInitView() {
    }
}
