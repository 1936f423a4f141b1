package com.dalreren.perftest

/**
 * Marks a type that [RouteBuilder.getService] hands out through a [ServiceProvider].
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ServiceInterface
