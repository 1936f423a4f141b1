package com.dalreren.perftest

import java.io.File

/**
 * Exception thrown when file operations fail. Will supply the file(s) involved
 * and the reason, when appropriate.
 *
 * @param file the file that couldn't be accessed
 * @param other the other file involved when dealing with a transfer (or issues with links)
 * @param reason any additional information about the exception
 */
class FileOperationException(
    file: File,
    other: File? = null,
    reason: String? = null
) : BaseFileException(file, other, reason)
