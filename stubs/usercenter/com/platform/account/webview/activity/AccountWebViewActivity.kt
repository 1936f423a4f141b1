package com.platform.account.webview.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.heytap.webpro.core.StyleRegister

/**
 * Stand-in for the account web kit's page screen: shows the fragment registered for the intent's
 * "style" with the intent's extras.
 */
class AccountWebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            val fragment = StyleRegister.getFragment(intent.getStringExtra("style").orEmpty())
                .getDeclaredConstructor().newInstance()
                .apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
        }
    }
}
