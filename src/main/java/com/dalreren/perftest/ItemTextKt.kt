/*
 * Extension functions on et9 that build an e42 or a dt9 from indexed entries.
 */
package com.dalreren.perftest

public fun et9.classIdOf(index: Int): e42 {
    return e42.d.a(b(index), a(index))
}

public fun et9.nameOf(index: Int): dt9 = dt9.q(getString(index))
