/*
 * A public subclass of ReflectionBase that declares nothing beyond what it inherits.
 */
package com.dalreren.perftest

public class DefaultStrings : ReflectionBase()
