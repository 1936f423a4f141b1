package com.dalreren.perftest

import kotlin.reflect.KClass

/**
 * Names the [FlowResult] class to use for the annotated class or type.
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class ProviderClass(val with: KClass<out FlowResult<*>> = FlowResult::class)
