/*
 * Wraps each topic category in a Category type, keeping list order.
 */
package com.oplus.community.topic.ui.fragment

import com.oplus.community.topic.entity.TopicCategory

fun List<TopicCategory>.toCategoryTypes(): List<TopicCategoryFragment.Type> = map {
    TopicCategoryFragment.Type.Category(it)
}
