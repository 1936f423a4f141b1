package com.dalreren.perftest

/**
 * The object factory service the router hands out; [create] makes it.
 */
@ServiceInterface
interface ObjectFactoryService
