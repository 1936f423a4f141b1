package com.dalreren.perftest

/**
 * Work run once the user has agreed and is logged in, found through [RouteBuilder.getService].
 */
@ServiceInterface
interface StartupTask : Task
