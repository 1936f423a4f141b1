package com.dalreren.perftest

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.util.fastForEach

/**
 * Records the tags of the measurables while observing the state read by the constraint blocks,
 * and reports whether a re-measure is needed because that state or the set of tags changed.
 */
class SnapshotLayoutMeasurer(val scope: ConstraintLayoutScope) : SubcomposeMeasurer, RememberObserver {
    // used to run stuff on the main thread.
    private var mainHandler: Handler? = null

    // Snapshot observer is used to detect if any of the state read in the constraint blocks
    // during the layout changes.
    private val snapshotObserver =
            SnapshotStateObserver { command ->
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // On the main thread the command runs at once.
                    command()
                } else {
                    // The handler is created on the first notification that arrives off the main
                    // thread and is reused after that.
                    val handler = mainHandler ?: Handler(Looper.getMainLooper()).also { mainHandler = it }
                    handler.post(command)
                }
            }

    // Pending is set to true if any of the observed state changes or if the recomposition sees new
    // tags
    var measurePending = true

    // used in conjunction with snapshotObserver to signal we need to recompute the flow
    val applyChangesObserver: (Unit) -> Unit = { measurePending = true }

    // This is a list of the ConstraintLayoutTags used by measurables
    // this is what is used in needsRemeasure to determine if the number measurables has changed
    val placedItems = arrayListOf<ConstraintLayoutTag?>()

    override fun needsRemeasure(measurables: List<Measurable>): Boolean {
        // measurePending starts as true, so the first call always measures. A change in the count
        // of measurables also forces a measure.
        if (measurePending || measurables.size != placedItems.size) {
            return true
        }

        for (index in measurables.indices) {
            // Tags are compared by equality with those recorded in the last pass; an untagged
            // child matches only a stored null.
            if ((measurables[index].parentData as? ConstraintLayoutTag) != placedItems[index]) {
                return true
            }
        }
        return false
    }

    // Runs the constraint blocks while snapshotObserver records the state they read;
    // a change to that state calls applyChangesObserver.
    override fun measureChildren(state: LayoutState, measurables: List<Measurable>) {
        // Clearing first keeps placedItems equal to the tags of this pass only.
        placedItems.clear()
        snapshotObserver.observeReads(Unit, applyChangesObserver) {
            with(scope) {
                measurables.fastForEach {
                    val tag = it.parentData as? ConstraintLayoutTag
                    if (tag != null) {
                        val reference : ConstrainTag =  tag.ref
                        val environment = scope.getConstraintsFor(reference)
                        tag.constrain.invoke(ConstrainScope(reference.id, environment))
                    }
                    // A null is added for untagged children so that indices stay aligned with
                    // measurables.
                    placedItems.add(tag)
                }

                scope.applyTo(state)
            }
        }
        // This is reset only after the observed block has finished; a later change to a read state
        // sets it to true again.
        measurePending = false
    }

    override fun onRemembered() {
        snapshotObserver.start()
    }

    override fun onForgotten() {
        snapshotObserver.stop()
        // After stop, clear drops the recorded reads so no stale state is kept.
        snapshotObserver.clear()
    }
    override fun onAbandoned() = Unit
}
