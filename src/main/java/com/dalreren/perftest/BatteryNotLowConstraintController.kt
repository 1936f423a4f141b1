package com.dalreren.perftest

/**
 * Controller for tracking the [Constraints.requiresBatteryNotLow]
 * constraint on [WorkSpec]s.  A WorkSpec with this constraint is allow to RUN only when the
 * battery is not low.
 *
 */
class BatteryNotLowConstraintController(tracker: ConstraintTracker) :
    ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow()
    }

    /**
     * The result is inverted: a true value (battery not low) gives false, and only a false value
     * gives true.
     */
    override fun onConstraintChanged(value: Boolean): Boolean = !value
    override val constraintId: Int = 5
}
