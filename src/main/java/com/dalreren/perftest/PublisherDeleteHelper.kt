package com.dalreren.perftest

/**
 * Handed to the editor's text handler ([ThreadHandlerImpl]) for deleting rows.
 */
class PublisherDeleteHelper

typealias ItemRemovalHelper = PublisherDeleteHelper
