/*
 * Concrete card binder that takes BaseCardBinder's behavior without overriding anything.
 */
package com.dalreren.perftest

class DefaultCardBinder : BaseCardBinder()
