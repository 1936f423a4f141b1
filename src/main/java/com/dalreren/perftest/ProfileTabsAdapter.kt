/*
 * Pager adapter that makes one fragment per class in fragments, at the same position, through the
 * fragment manager's FragmentFactory. For another user's page (isProfile false and a userId
 * present), each fragment gets a Bundle with that id and a false profile flag; otherwise fragments
 * get no arguments.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

class ProfileTabsAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val userId: Long?,
    private val isProfile: Boolean,
    private val fragments: List<Class<out Fragment>>,
    lifecycle: Lifecycle
) : BaseFragmentAdapter(fragmentManager, lifecycle) {
    /**
     * An extension on Context so that the Context's classLoader is the one given to instantiate;
     * arguments are assigned only when param is not null.
     */
    private fun Context.createFragment(
        clazz: Class<out Fragment>,
        param: Bundle?
    ): Fragment {
        val fragment = fragmentManager.fragmentFactory.instantiate(
            classLoader,
            clazz.name
        )
        param?.let {
            fragment.arguments = it
        }
        return fragment
    }

    override fun createFragment(position: Int): Fragment {
        // Example: isProfile=false and userId=42 gives key_user_id=42 and key_is_profile=false;
        // isProfile=true, or userId=null, gives no arguments.
        return if (!isProfile && userId != null) {
            val param = Bundle()
            param.putLong("key_user_id", userId)
            param.putBoolean("key_is_profile", false)
            context.createFragment(fragments.elementAt(position), param)
        } else {
            context.createFragment(fragments.elementAt(position), null)
        }
    }

    /**
     * The count equals the list size, so positions stay within the list's valid indexes.
     */
    override fun getItemCount(): Int = fragments.size
}
