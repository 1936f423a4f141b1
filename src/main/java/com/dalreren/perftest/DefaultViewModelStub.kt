/*
 * An open, empty class that inherits everything from BaseViewModelStub.
 */
package com.dalreren.perftest

internal open class DefaultViewModelStub : BaseViewModelStub()
