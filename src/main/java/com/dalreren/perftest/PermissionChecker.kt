package com.dalreren.perftest

import com.oplus.community.common.entity.Permission

/**
 * Reads the action flags of a [Permission] that may not be loaded yet.
 */
object PermissionChecker {

    /** Whether [permission] holds [flag]; false while there is no permission. */
    fun hasPermission(permission: Permission?, flag: Long): Boolean = permission?.hasPermission(flag) == true
}
