package com.dalreren.perftest

/**
 * The [ObjectFactoryService] that [create] returns.
 */
class FactoryResult : ObjectFactoryService
