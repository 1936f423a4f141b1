package com.dalreren.perftest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.oplus.community.account.heytap.R

/**
 * The login panel's content: signing in goes through the account service; the panel closes when
 * the community login succeeds.
 */
class LoginContentFragment : Fragment(R.layout.fragment_login_content) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.btn_login).setOnClickListener {
            RouteBuilder.getService(AccountService::class.java)?.requestLogin(requireActivity())
        }
    }
}
