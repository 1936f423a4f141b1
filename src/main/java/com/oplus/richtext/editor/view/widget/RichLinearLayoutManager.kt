package com.oplus.richtext.editor.view.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical layout manager of the article editor's list of blocks.
 */
open class RichLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false)
