package com.platform.usercenter.account.ams

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Part of the stand-in for the vendor account service (com.platform.usercenter.account.ams and
 * com.heytap.usercenter.accountsdk): the accounts of this device. Signing in gives the device's
 * local account, made on the first sign-in; the community server stand-in knows a user by the
 * account's access token through [find].
 */
object AcLocalAccounts {
    const val COUNTRY = "IN"

    /**
     * ssoid is the numeric account id the community server uses as the user id.
     */
    data class Account(
        val ssoid: String,
        val accountName: String,
        val country: String,
        val deviceId: String,
        val accessToken: String,
    )

    private val accounts = ConcurrentHashMap<String, Account>()
    private val nextId = AtomicLong(100001)
    private val deviceId = UUID.randomUUID().toString().replace("-", "")

    @Volatile
    private var current: Account? = null

    fun current(): Account? = current

    @Synchronized
    fun signIn(): Account = current ?: create().also { current = it }

    fun find(accessToken: String): Account? = accounts[accessToken]

    private fun create(): Account {
        val ssoid = nextId.getAndIncrement().toString()
        val token = "uc-$ssoid-" + UUID.randomUUID().toString().replace("-", "")
        return Account(ssoid, "User $ssoid", COUNTRY, deviceId, token).also { accounts[token] = it }
    }
}
