/*
 * Subclasses COUIPreference and only delegates binding to the superclass, so the row renders as a
 * plain COUIPreference built from the given attributes.
 */
package com.oplus.community.profile.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceViewHolder
import com.coui.appcompat.preference.COUIPreference

class UserAvatarPreference(
    context: Context, attrs: AttributeSet?
) : COUIPreference(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
    }
}
