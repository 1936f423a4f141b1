package com.dalreren.perftest

import android.os.Bundle

/**
 * Base of the app's screens: a data-binding activity ([BaseDataBindingActivity]) whose content is
 * [getLayoutId], optionally wrapped in the global notices container. Subclasses read the intent in
 * [beforeInitView] and set up their views in [afterInitView].
 */
abstract class BaseActivity : GlobalNoticeBaseFragment() {

    override fun beforeInitView() {
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
    }
}
