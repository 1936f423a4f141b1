package com.dalreren.perftest

/**
 * Creates a [DatabaseDriver] for [fileName] with the given numbers of readers and writers.
 *
 * @param driver The [SqlDriver] to operate the database.
 * @param fileName The name of the database.
 * @param maxNumOfReaders The maximum number of readers.
 * @param maxNumOfWriters The maximum number of writers.
 * @param preparedStatementCacheSize The cache size of the prepared statements.
 *
 * @return A DatabaseDriver.
 */
fun createPooledDriver(
    driver: SqlDriver,
    fileName: String,
    maxNumOfReaders: Int,
    maxNumOfWriters: Int,
    preparedStatementCacheSize: Int
): DatabaseDriver =
    DatabaseDriverImpl(
        driver = driver,
        fileName = fileName,
        maxNumOfReaders = maxNumOfReaders,
        maxNumOfWriters = maxNumOfWriters,
        preparedStatementCacheSize = preparedStatementCacheSize
    )

/**
 * Creates a [DatabaseDriver] for [fileName].
 *
 * @param driver The [SqlDriver] to operate the database.
 * @param fileName The name of the database.
 * @param preparedStatementCacheSize The cache size of the prepared statements.
 *
 * @return A DatabaseDriver.
 */
fun createDriver(
    driver: SqlDriver,
    fileName: String,
    preparedStatementCacheSize: Int
): DatabaseDriver =
    DatabaseDriverImpl(
        driver = driver,
        fileName = fileName,
        preparedStatementCacheSize = preparedStatementCacheSize
    )
