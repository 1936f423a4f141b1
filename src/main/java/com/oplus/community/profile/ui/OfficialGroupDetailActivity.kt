/*
 * Shows details for an official group passed as a parcelable in the launching intent and offers a
 * share action in the menu. afterInitView reads the DTO, keeps it for the menu, passes it to the
 * fragment on first creation, and builds the share helper and a runnable that clears the share
 * guard. The menu hides share when no DTO arrived. A share tap sets the guard, shares the DTO's
 * name, content and link, and schedules the reset 200 ms later. onDestroy releases the helper and
 * cancels any pending reset.
 */
package com.oplus.community.profile.ui

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import com.dalreren.perftest.OfficialGroupDetailFragment
import com.dalreren.perftest.RecyclerViewUtils
import com.dalreren.perftest.ShareDataHelper
import com.oplus.community.profile.R
import com.oplus.community.profile.entity.OfficialGroupDetailDTO

class OfficialGroupDetailActivity : BaseOfficialGroupDetailActivity() {

    private var detailDto: OfficialGroupDetailDTO? = null
    private lateinit var shareDataHelper: ShareDataHelper
    private var shareScheduled = false
    private var resetRunnable: Runnable? = null
    /**
     * Bound to the main looper, so the reset runs on the UI thread, where shareScheduled is also
     * read and written.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.activity_official_group_detail
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)
        shareDataHelper = ShareDataHelper { this }

        // API 33 and above use the typed overload; older versions need the deprecated untyped one.
        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra<OfficialGroupDetailDTO>(
                "key_official_group_detail",
                OfficialGroupDetailDTO::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<OfficialGroupDetailDTO>("key_official_group_detail")
        }
        // Read on every creation, including recreation, because the menu and share handler need it
        // even when the fragment is restored.
        detailDto = extra

        if (savedInstanceState == null) {
            RecyclerViewUtils.replaceFragment(
                this,
                R.id.container,
                OfficialGroupDetailFragment.newInstance(extra)
            )
        }

        resetRunnable  = Runnable {
            shareScheduled = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_official_group_detail, menu)
        // With no DTO there is nothing to share, so the item is hidden.
        if (detailDto == null && menu != null) {
            menu.findItem(R.id.menu_share_link)?.isVisible = false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        shareDataHelper.release()
        // Cancelling the pending reset keeps the main handler from holding this activity's
        // runnable after destruction.
        resetRunnable?.let { mainHandler.removeCallbacks(it) }
        resetRunnable = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_share_link) {
            // Repeated taps are ignored until the reset runnable fires.
            if (!shareScheduled) {
                shareScheduled = true
                detailDto?.let {
                    shareDataHelper.share(it.name, it.shareContent(), it.shareLink(), false)
                }
                // For example, taps at 0 ms and 150 ms share once; a tap at 250 ms comes after the
                // reset has cleared the flag, so it shares again.
                resetRunnable?.let { mainHandler.postDelayed(it, 200) }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
