package com.oplus.reward.ui.checkin

import android.os.Bundle
import com.dalreren.perftest.BaseDataBindingActivity

/**
 * The generated base of [CheckInPermissionsActivity]: a data-binding screen with nothing to do
 * before or after its views are made unless the screen adds it.
 */
abstract class BaseCheckInActivity : BaseDataBindingActivity() {

    override fun beforeInitView() {
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
    }
}
