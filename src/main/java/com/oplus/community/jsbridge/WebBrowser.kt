package com.oplus.community.jsbridge

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.oplus.community.jsbridge.fragment.WebBrowserOpFragment

/**
 * The in-app browser's screen (route web_browser/activity). The page, its URL and options come
 * from this activity's intent, which [WebBrowserOpFragment] reads itself.
 */
class WebBrowser : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager brings the browser back itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, WebBrowserOpFragment())
                .commit()
        }
    }
}
