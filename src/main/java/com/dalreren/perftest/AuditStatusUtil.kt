/*
 * Maps the no-audit flag to one of two view ids and back. Any id other than noAudit reads as
 * needing audit.
 */
package com.dalreren.perftest

import com.oplus.community.circle.R

object AuditStatusUtil {

    /**
     * 把是否免审的布尔值转换为对应的 [Int]
     */
    @JvmStatic
    fun toAuditId(isNoAudit: Boolean): Int {
        return if (isNoAudit) {
            R.id.noAudit
        } else {
            R.id.needAudit
        }
    }

    /**
     * 判断给定的审核状态ID是否表示“无需审核”
     */
    @JvmStatic
    fun isNoAudit(auditStatusId: Int): Boolean {
        return auditStatusId == R.id.noAudit
    }
}
