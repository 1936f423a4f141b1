package com.oplus.community.common.entity

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionTest {

    @Test
    fun aCirclesRolesGrantWhatTheirScreensCheck() {
        val founder = Permission.fromIdentityType(1)
        val administrator = Permission.fromIdentityType(5)
        val member = Permission.fromIdentityType(4)
        val pending = Permission.fromIdentityType(3)

        // Editing the circle (CirclePlazaFragment) is the founder's alone.
        assertTrue(founder.has(3298534883328L))
        assertFalse(administrator.has(3298534883328L))
        // Managing members: founder and administrator, not a member.
        assertTrue(administrator.hasAnyOf(2199023255552L, 1099511627776L))
        assertFalse(member.hasAnyOf(2199023255552L, 1099511627776L))
        // Posting and replying: members, not someone whose join request is pending.
        assertTrue(member.has(4398046511104L) && member.has(8796093022208L))
        assertFalse(pending.has(4398046511104L) || pending.has(8796093022208L))
        // Everyone may report.
        assertTrue(pending.has(67108864L))
    }
}
