package com.dalreren.perftest

/**
 * Base of the home screen: a [BaseActivity] whose global notices are those meant for the home page
 * when [isMainActivity].
 */
abstract class CommunityBaseActivity : BaseActivity() {

    open val isMainActivity: Boolean
        get() = false

    override fun getNoticesState(): GlobalNoticeController.NoticesState =
        if (isMainActivity) {
            GlobalNoticeController.NoticesState.HomePage
        } else {
            GlobalNoticeController.NoticesState.UnHomePage
        }
}
