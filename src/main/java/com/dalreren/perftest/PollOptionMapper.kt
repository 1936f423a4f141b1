/*
 * Turns stored poll option records into displayable list items.
 */
package com.dalreren.perftest

import android.text.SpannableStringBuilder
import com.oplus.community.model.entity.LocalPollOptionInfo

fun List<LocalPollOptionInfo>.toPollOptions(): List<ItemContent> {
    // Type 1 becomes an editable poll item, type 2 a separator, and type 3 a timer. Any other type
    // maps to null, and mapNotNull drops it while keeping the input order.
    return mapNotNull { info ->
        when (info.type) {
            1 -> {
                EditablePollItem.create(
                    SpannableStringBuilder(info.content),
                    info.id,
                    info.index
                )
            }
            2 -> {
                SeparatorItem.create()
            }

            3 -> {
                TimerContent.create(values = info.values)
            }

            else -> {
                null
            }
        }
    }
}
