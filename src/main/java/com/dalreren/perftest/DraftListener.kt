/*
 * Listener with two callbacks that take nullable arguments and do nothing by default.
 */
package com.dalreren.perftest

interface DraftListener {
    fun onDraftUpdated(draftDTO: DraftDto?) {}
    fun onDraftUiUpdated(draftUiModel: DraftUiModel?) {}
}
