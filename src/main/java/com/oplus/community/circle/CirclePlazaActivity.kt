/*
 * Reads a circle id and circle tab id from the intent, logs a circle-view event, and hands the ids
 * to CirclePlazaFragment through bundle, logging a screen view on each resume.
 */
package com.oplus.community.circle

import android.os.Bundle
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.CirclePlazaFragment
import com.dalreren.perftest.MenuResultFactory
import com.oplus.community.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CirclePlazaActivity : CirclePlazaActivityHiltBase<CirclePlazaFragment>() {

    /**
     * -1 marks an id that was not passed.
     */
    private var circleId: Long = -1
    private var circleTabId: Long = -1

    override val containerId: Int
        get() = R.id.container

    override fun getLayoutId(): Int = R.layout.circle_plaza_activity

    override val fragmentClass: Class<CirclePlazaFragment>
        get() = CirclePlazaFragment::class.java

    override fun beforeInitView() {
        circleId = intent.getLongExtra("key_circle_id", -1L)
        isStandalone = intent.getBooleanExtra("key_standalone", false)
        circleTabId = intent.getLongExtra("key_circle_tab_id", -1L)
        // Logged with whatever id was read, including -1 when key_circle_id is absent.
        Analytics.logEvent("logEventCircleView", MenuResultFactory.create("circle_id", circleId))
    }

    /**
     * Each id is forwarded only when not -1; circle 42 with no tab gives a bundle holding only
     * key_circle_id.
     */
    override val bundle: Bundle?
        get() = Bundle().apply {
            if (circleId != -1L) {
                putLong("key_circle_id", circleId)
            }
            if (circleTabId != -1L) {
                putLong("key_circle_tab_id", circleTabId)
            }
        }

    override fun onResume() {
        super.onResume()
        // The screen name is built from the id, for example Circle_42.
        AnalyticsHelper.logScreenView("Circle_$circleId", "CirclePlazaActivity")
    }
}
