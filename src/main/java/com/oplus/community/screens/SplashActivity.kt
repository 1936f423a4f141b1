package com.oplus.community.screens

import android.os.Bundle
import com.dalreren.perftest.EdgeToEdgeHelper
import com.dalreren.perftest.SplashFragment

class SplashActivity : SplashActivityHiltBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        EdgeToEdgeHelper.enable(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        // On recreation the fragment manager restores the existing fragment, so adding again would
        // duplicate it.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.s()
            transaction.t(R.id.container, SplashFragment.newInstance())
            transaction.l()
        }
    }
}
