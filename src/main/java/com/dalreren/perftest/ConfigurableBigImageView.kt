package com.dalreren.perftest

import android.content.Context
import android.view.View
import com.oplus.microfiche.ui.CommunityBigImageView

/** A big image view made in code (indicator, image view factory and callback set by its maker), as the cover of a motion photo. */
class ConfigurableBigImageView(context: Context) : CommunityBigImageView(context, null), ImageAttachment {
    override fun getView(): View = this
}
