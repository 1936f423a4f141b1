/*
 * Shows one user's avatar in a data-bound layout under a toolbar. The LiteUser is read from the
 * "key_user_info" extra in beforeInitView and handed to the binding in afterInitView; if the
 * binding is not a LargeAvatarBinding, nothing is bound.
 */
package com.oplus.community.screens

import android.graphics.Color
import android.os.Bundle
import com.dalreren.perftest.AppComponent
import androidx.activity.SystemBarStyle
import com.dalreren.perftest.LargeAvatarBinding
import com.dalreren.perftest.setupToolbar
import com.oplus.community.common.entity.LiteUser

class LargeAvatarActivity : LargeAvatarActivityHiltBase() {

    override fun getLayoutId() = R.layout.activity_large_avatar

    override val statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)

    override val navigationBarStyle =
        SystemBarStyle.dark(AppComponent.instance.context.resources.getColor(com.oplus.community.resources.R.color.black_75))

    private var user: LiteUser? = null

    override fun beforeInitView() {
        user = intent.getParcelableExtra("key_user_info")
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        setupToolbar(this, R.id.toolbar)
        (mBinding as? LargeAvatarBinding)?.setUser(user)
    }

    /**
     * Up navigation goes through the back dispatcher so it acts like a back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
