package com.platform.usercenter.network.header

/**
 * Stand-in for the vendor user-centre SDK's business header source (usercenter network): the
 * business system the requests speak for.
 */
open class UCDefaultBizHeader {
    open fun businessSystem(): String = "HEYTAP"
}
