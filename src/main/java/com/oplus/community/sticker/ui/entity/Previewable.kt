/*
 * Extends Sticker with resolving an optional URI from a Context.
 */
package com.oplus.community.sticker.ui.entity

import android.content.Context
import android.net.Uri

interface Previewable : Sticker {
    fun resolveUri(context: Context): Uri?
}
