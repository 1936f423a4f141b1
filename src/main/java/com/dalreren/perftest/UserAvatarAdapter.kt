/*
 * RecyclerView adapter that keeps its own copy of a user list. It inflates one avatar item binding
 * per view holder and hands each position's user to that holder's bind.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.UserInfo

class UserAvatarAdapter : RecyclerView.Adapter<AvatarViewHolder>() {
    private val users = mutableListOf<UserInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val binding = AvatarItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AvatarViewHolder(binding)
    }

    override fun getItemCount() = users.size

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val data = users[position]
        holder.bind(data)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setUsers(avatarList: List<UserInfo>?) {
        // A null or empty list is ignored and the current users stay shown; otherwise the list is
        // replaced wholesale and the whole data set is refreshed.
        avatarList.takeIf { it?.isNotEmpty() == true }?.let {
            users.clear()
            users.addAll(it)
            notifyDataSetChanged()
        }
    }
}
