package com.dalreren.perftest

/**
 * The file helpers, as the sticker pack download names them for unzipping.
 */
typealias ZipFileUtils = FileIOUtils
