/*
 * Data-binding adapter for the setFileSize attribute that shows a VersionInfo's byte count as a
 * localized, readable size in a TextView.
 */
@file:JvmName("SizeBindingsKt")

package com.oplus.community.appupgrade.ui

import android.text.format.Formatter
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.oplus.community.appupgrade.entity.VersionInfo

@BindingAdapter("setFileSize")
fun bindFileSize(size: TextView, versionInfo: VersionInfo) {
    size.text = Formatter.formatFileSize(size.context, versionInfo.fileSize)
}
