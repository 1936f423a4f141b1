/*
 * Concrete CoroutineSuspension subclass that adds no members or overridden behavior.
 */
package com.dalreren.perftest

class EmptyStub : CoroutineSuspension()
