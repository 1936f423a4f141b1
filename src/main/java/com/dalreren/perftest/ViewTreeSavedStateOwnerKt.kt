/*
 * Stores a SavedStateRegistryOwner as a view tag and finds the nearest one up the tree.
 */
package com.dalreren.perftest

import android.view.View
import androidx.savedstate.R
import androidx.core.viewtree.getParentOrViewTreeDisjointParent

/**
 * Checks this view first, also crosses disjoint parents, and returns null if none holds an owner.
 */
fun View.findViewTreeSavedStateOwner(): SavedStateRegistryOwner? {
    return generateSequence(this) { it.getParentOrViewTreeDisjointParent() as? View }
                .mapNotNull { it.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner }
                .firstOrNull()
}
    fun View.setViewTreeSavedStateOwner(owner: SavedStateRegistryOwner?) {
        setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }
