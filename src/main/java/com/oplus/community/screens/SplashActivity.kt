/*
 * Shows the splash screen by placing SplashFragment in the container, enabling edge-to-edge before
 * super.onCreate.
 */
package com.oplus.community.screens

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.dalreren.perftest.SplashFragment

class SplashActivity : SplashActivityHiltBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, SplashFragment.newInstance())
            transaction.commit()
        }
    }
}
