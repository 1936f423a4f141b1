/*
 * Abstract base type with no members of its own beyond what Named declares.
 */
package com.dalreren.perftest

abstract class AbstractComposeModifier : Named
