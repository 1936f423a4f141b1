/*
 * File-private abstract class whose private constructor allows no instances and no outside
 * subclasses.
 */
package com.dalreren.perftest

private abstract class HiddenConstructorBase private constructor()
