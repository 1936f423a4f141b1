/*
 * Bridges java.util.logging to LogWriter: each record's logger name, mapped priority, message and
 * throwable are written at once, so flush and close do nothing.
 */
package com.dalreren.perftest

import java.util.logging.Handler
import java.util.logging.LogRecord

object PlatformLogHandler : Handler() {

    override fun publish(record: LogRecord) {
        LogWriter.write(
            tag = record.loggerName,
            priority = LevelMapper.toPriority(record),
            message = record.message,
            throwable = record.thrown
        )
    }

    override fun flush() = Unit

    override fun close() = Unit
}
