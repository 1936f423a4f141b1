/*
 * Abstract Collection<Any> also marked KMarker; subclasses implement all collection members.
 */
package com.dalreren.perftest

abstract class ObjectCollection: Collection<Any>, KMarker
