package com.platform.usercenter.sdk.verifysystembasic.ui.webview

import android.os.Bundle
import android.widget.FrameLayout
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseActivity

/**
 * Part of the stand-in for the vendor verify SDK: the screen of a verification page opened from
 * another page; the intent's extras go to the page fragment.
 */
class VerifySysWebExtActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.verify_sys_ColorTranslucentHasActionBarStyle)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container_view })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_view, VerifySysBasicWebExtFragment().apply { arguments = intent.extras ?: Bundle() })
                .commit()
        }
    }
}
